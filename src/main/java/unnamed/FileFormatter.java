package unnamed;

import java.time.Instant;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class FileFormatter extends Formatter {

	public FileFormatter(TreeStats tree) {
	}

	@Override
	public String format(LogRecord record) {
		return Instant.ofEpochMilli(record.getMillis()) + " " + record.getLevel() + " " + formatMessage(record) + "\n";
	}
}
