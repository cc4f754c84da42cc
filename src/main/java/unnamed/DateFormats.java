package unnamed;

import java.text.DateFormat;
import java.util.Date;

/** Date formats of the windows (only the members that the message cards call are written here). */
public class DateFormats {

	/** The current date and time in the short form of the default locale. */
	public static String current() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	/** The short date and time format of the default locale (a new one each call). */
	public static DateFormat getDateFormat() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	/** The whole seconds from the time (in milliseconds) to now. */
	public static long secondsSince(long startMillis) {
		return (System.currentTimeMillis() - startMillis) / 1000L;
	}

	/** The duration as hours:minutes:seconds. */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000L;
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** The time now in the pattern ({@link java.text.SimpleDateFormat}). */
	public static String formatNow(String pattern) {
		return new java.text.SimpleDateFormat(pattern).format(new java.util.Date());
	}
}
