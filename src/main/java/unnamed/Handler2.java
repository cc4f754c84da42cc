package unnamed;

import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class Handler2 extends Handler {
	private final PrintStream out;

	public Handler2(PrintStream out) {
		this.out = out;
		setFormatter(new SimpleFormatter());
	}

	@Override
	public void publish(LogRecord record) {
		if (isLoggable(record)) {
			out.print(getFormatter().format(record));
		}
	}

	@Override
	public void flush() {
		out.flush();
	}

	@Override
	public void close() {
		flush();
	}
}
