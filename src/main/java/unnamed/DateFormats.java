package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates and times for labels and tables.
 */
public final class DateFormats {

	private DateFormats() {
	}

	/** The current date and time in the short form of the default locale. */
	public static String current() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	/** @return the date written with the {@link SimpleDateFormat} pattern */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** @return the current time written with the {@link SimpleDateFormat} pattern */
	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	/** The short date and time format of the default locale (a new one each call). */
	public static DateFormat getDateFormat() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	/** @return the default format of dates with their time */
	public static DateFormat dateTimeFormat() {
		return DateFormat.getDateTimeInstance();
	}

	/** The whole seconds from the time (in milliseconds) to now. */
	public static long secondsSince(long startMillis) {
		return (System.currentTimeMillis() - startMillis) / 1000L;
	}

	/** @return the duration in milliseconds as hours:minutes:seconds */
	public static String formatDuration(long millis) {
		return Formatter2.formatDuration(millis);
	}
}
