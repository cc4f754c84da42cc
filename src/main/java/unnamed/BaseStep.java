package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * A step of a tool: it works on a file (its path), keeps a log text of the lines it processes,
 * checks its environment and runs. Its settings are attributes ({@link Options2#create}).
 */
public abstract class BaseStep {

	private Path path;
	private final StringBuilder logText = new StringBuilder();
	/** The line processed last (null before the first). */
	protected String lastLine;

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	/** The lines appended to the step's log, one a line. */
	public String getLogText() {
		return logText.toString();
	}

	/** Takes the line as the step's last line; @return whether it was taken */
	public boolean processLine(String line) {
		lastLine = line;
		return true;
	}

	/** Appends the text to the log of the attribute (the step's log text); nothing when null. */
	protected void appendLog(Attribute log, String text) {
		if (text != null)
			logText.append(text).append('\n');
	}

	protected boolean isPathBlank() {
		return path == null || path.toString().isBlank();
	}

	protected boolean fileExists() {
		return path != null && Files.isRegularFile(path);
	}

	/** Runs the step; @return whether it did its work */
	protected abstract boolean execute();

	/** Checks the step's settings and tells the result as a processed line. */
	protected abstract void validateEnvironment();

	/** The step's settings. */
	public abstract Stream<Attribute> getSteps();

	public abstract String getTitle();

	protected abstract String getDescription();

	protected abstract String getCategory();
}
