package unnamed;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.layout.PatternLayout;

public final class Log {

	public static final Logger logger = LogManager.getLogger("unnamed");
	public static final Logger LOGGER = logger;
	public static final Logger LOG = logger;
	public static final Logger u = logger;
	public static final Logger main = logger;
	public static final Logger errors = logger;

	public static File logFolder;

	private static final AtomicInteger sequence = new AtomicInteger();

	private Log() {
	}

	public static void init(Path file) {
		setupLogFile(file, Level.ALL);
	}

	public static void init(Path file, String level) {
		setupLogFile(file, Level.toLevel(level, Level.ALL));
	}

	public static void init(String file) {
		init(Paths.get(file));
	}

	public static void initLogFile(Path file) {
		init(file);
	}

	public static void configure(Path file, String level) {
		init(file, level);
	}

	public static synchronized Path setupLogFile(Path file, Level level) {
		Path absolute = file.toAbsolutePath();
		File parent = absolute.toFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		Configuration config = context.getConfiguration();
		FileAppender appender = absolute.toFile().isDirectory() ? null : FileAppender.newBuilder()
				.setName(absolute.toString())
				.withFileName(absolute.toString())
				.setLayout(PatternLayout.newBuilder().withConfiguration(config)
						.withPattern("%d{ISO8601} %-5level %msg%n").build())
				.setConfiguration(config)
				.build();
		if (appender == null) {
			logger.error("Cannot open log file " + absolute);
			return null;
		}
		appender.start();
		config.addAppender(appender);
		config.getRootLogger().addAppender(appender, level, null);
		context.updateLoggers();
		logFolder = parent;
		return absolute;
	}

	public static void shutdown() {
		LogManager.shutdown();
	}

	public static void info(String message) {
		logger.info(message);
	}

	public static void log(String message) {
		logger.info(message);
	}

	public static void write(String message) {
		logger.info(message);
	}

	public static String stackTrace(Throwable t) {
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	public static String stackTraceOf(Throwable t) {
		return stackTrace(t);
	}

	public static String stackOf(Throwable t) {
		return stackTrace(t);
	}

	public static void trace(String message) {
		logger.trace(message);
	}

	public static String trace(Throwable t) {
		return stackTrace(t);
	}

	public static String getStackTrace(Throwable t) {
		return stackTrace(t);
	}

	public static String stackTraceString(Throwable t) {
		return stackTrace(t);
	}

	public static String format(Throwable t) {
		return stackTrace(t);
	}

	public static String formatException(Throwable t) {
		return stackTrace(t);
	}

	public static String describe(Throwable t) {
		StringBuilder text = new StringBuilder(t.toString());
		for (Throwable cause = t.getCause(); cause != null && cause != t; cause = cause.getCause()) {
			text.append(" <- ").append(cause);
		}
		return text.toString();
	}

	public static String describeWithMessage(Throwable t, String message) {
		return message + describe(t);
	}

	public static String formatTime(long millis) {
		return String.format("%d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60,
				millis % 1000);
	}

	public static String elapsed(long start) {
		return formatTime(System.currentTimeMillis() - start);
	}

	public static int nextSequence() {
		return sequence.incrementAndGet();
	}

	public static File[] latestFiles(File folder, int count) {
		File[] files = folder == null ? null : folder.listFiles(File::isFile);
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
		return Arrays.copyOf(files, Math.min(count, files.length));
	}
}
