package unnamed;

import org.apache.logging.log4j.Level;

/** A text log of one run: lines of a level (or title) and a note, collected for display and passed on to the log when flushed. */
public class LogOutput {

	/** The level of a plain line. */
	public static final String DEFAULT = Level.INFO.name();

	private final StringBuilder text = new StringBuilder();
	private int flushed;

	/** Adds one line: the level and the note. */
	public synchronized void write(String level, Object note) {
		text.append(level).append('\t').append(note).append('\n');
	}

	/** Adds one line of the level. */
	public void add(Level level, Object note) {
		write(level.name(), note);
	}

	/** Adds one line: a title and its text. */
	public void log(String title, String message) {
		write(title, message);
	}

	/** Adds one plain line. */
	public void log(String message) {
		write(DEFAULT, message);
	}

	public void warn(String message) {
		write(Level.WARN.name(), message);
	}

	/** Starts a new run: the lines so far are dropped. */
	public synchronized void start() {
		text.setLength(0);
		flushed = 0;
	}

	/** Passes the lines written since the last flush on to the log. */
	public synchronized void flush() {
		if (flushed < text.length())
			Log.logger.info(text.substring(flushed));
		flushed = text.length();
	}

	/** All lines of the run. */
	public synchronized String getText() {
		return text.toString();
	}

	/** The text of the run, for sending on. */
	public String getTarget() {
		return getText();
	}

	/** The lines of the level, one entry each. */
	public synchronized java.util.List<String> getMessages(Level level) {
		return getEntries().stream().filter(line -> line.startsWith(level.name() + '\t')).toList();
	}

	/** The lines of the run, one entry each. */
	public synchronized java.util.List<String> getEntries() {
		return text.isEmpty() ? java.util.List.of() : java.util.List.of(text.toString().split("\n"));
	}
}
