package unnamed;

import org.apache.logging.log4j.Level;

public enum Severity {
	INFO, WARNING, ERROR;

	public Level getLevel() {
		return switch (this) {
			case INFO -> Level.INFO;
			case WARNING -> Level.WARN;
			case ERROR -> Level.ERROR;
		};
	}
}
