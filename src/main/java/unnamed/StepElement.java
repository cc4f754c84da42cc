package unnamed;

public interface StepElement {

	static String getEditorVariable() {
		return Environment.getValue();
	}
}
