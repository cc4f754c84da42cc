/*
 * Callback for reporting work done out of a total, with optional no-op extras.
 */
package unnamed;

@FunctionalInterface
public interface ProgressListener {
	void onProgress(int done, int total);

	default void onProgress(ProgressEvent event) {
	}

	default void setMessage(String message) {
	}

	default void setProgress(double fraction) {
	}

	default void dismiss() {
	}
}
