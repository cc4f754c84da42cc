package unnamed;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class ConsoleFormatter extends Formatter {

	private final String progressEnd;

	public ConsoleFormatter(TreeStats tree, String progressEnd) {
		this.progressEnd = progressEnd;
	}

	@Override
	public String format(LogRecord record) {
		String end = record.getLevel() == Level.FINEST ? progressEnd : "\n";
		return formatMessage(record) + end;
	}
}
