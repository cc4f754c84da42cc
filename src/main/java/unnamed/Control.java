package unnamed;

/**
 * A progress control of a running job: progress with a status line, warnings and errors, the
 * running state. Log views (Logger2) are controls.
 */
public interface Control {

	/** Takes the progress (0 to 100, when given) and a status line (when given). */
	default void accept(Float progress, String message) {
	}

	default void setProgress(float progress) {
		accept(progress, null);
	}

	default void addWarning(String message) {
	}

	default void addError(String message) {
	}

	default void setRunning(boolean running) {
	}

	/** The control that follows a job's progress: this one. */
	default Control getMonitor() {
		return this;
	}

	/** Shows the status line. */
	default void setStatus(String message) {
		accept(null, message);
	}

	default void addError(String message, Throwable cause) {
		addError(message + "\n" + Log.stackTrace(cause));
	}

	default void error(Throwable e) {
		addError(Log.stackTrace(e));
	}
}
