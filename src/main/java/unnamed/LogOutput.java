package unnamed;

import org.apache.logging.log4j.Level;

public class LogOutput {

	public static final String DEFAULT = Level.INFO.name();

	private final StringBuilder text = new StringBuilder();
	private int flushed;

	public synchronized void write(String level, Object note) {
		text.append(level).append('\t').append(note).append('\n');
	}

	public void add(Level level, Object note) {
		write(level.name(), note);
	}

	public void log(String title, String message) {
		write(title, message);
	}

	public void log(String message) {
		write(DEFAULT, message);
	}

	public void warn(String message) {
		write(Level.WARN.name(), message);
	}

	public synchronized void start() {
		text.setLength(0);
		flushed = 0;
	}

	public synchronized void flush() {
		if (flushed < text.length())
			Log.logger.info(text.substring(flushed));
		flushed = text.length();
	}

	public synchronized String getText() {
		return text.toString();
	}

	public String getTarget() {
		return getText();
	}

	public synchronized java.util.List<String> getMessages(Level level) {
		return getEntries().stream().filter(line -> line.startsWith(level.name() + '\t')).toList();
	}

	public synchronized java.util.List<String> getEntries() {
		return text.isEmpty() ? java.util.List.of() : java.util.List.of(text.toString().split("\n"));
	}
}
