package unnamed;

public interface Control {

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

	default Control getMonitor() {
		return this;
	}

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
