package unnamed;

/**
 * An element of a sequence tree that a property view selects (a sequence or a step).
 */
public interface StepElement {

	/** @return the editor variable of the run (the environment value), or null in a plain start */
	static String getEditorVariable() {
		return Environment.getValue();
	}
}
