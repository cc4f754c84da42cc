package unnamed;

@FunctionalInterface
public interface ProgressListener {
	void onProgress(int done, int total);

	/** A task's progress event, with its values (MainFrame2 takes them); ignored unless overridden. */
	default void onProgress(ProgressEvent event) {
	}

	/** The text of the work under way (AboutFrame shows it); ignored unless overridden. */
	default void setMessage(String message) {
	}

	/** The share done, from 0 to 1; ignored unless overridden. */
	default void setProgress(double fraction) {
	}

	/** The work is over: the listener's display goes away; ignored unless overridden. */
	default void dismiss() {
	}
}
