package unnamed;

import org.apache.logging.log4j.Level;

/** The severity of a message: information, warning or error. */
public enum Severity {
	INFO, WARNING, ERROR;

	/** The log level of the severity. */
	public Level getLevel() {
		return switch (this) {
			case INFO -> Level.INFO;
			case WARNING -> Level.WARN;
			case ERROR -> Level.ERROR;
		};
	}
}
