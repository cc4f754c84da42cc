package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public abstract class BaseStep {

	private Path path;
	private final StringBuilder logText = new StringBuilder();
	protected String lastLine;

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public String getLogText() {
		return logText.toString();
	}

	public boolean processLine(String line) {
		lastLine = line;
		return true;
	}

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

	protected abstract boolean execute();

	protected abstract void validateEnvironment();

	public abstract Stream<Attribute> getSteps();

	public abstract String getTitle();

	protected abstract String getDescription();

	protected abstract String getCategory();
}
