package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Date formats of the windows, logs and licence checks. */
public class DateFormats {

	/** The current date and time in the short form of the default locale. */
	public static String current() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	/** The short date and time format of the default locale (a new one each call). */
	public static DateFormat getDateFormat() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	/** The default format of dates with their time (a new one each call). */
	public static DateFormat dateTimeFormat() {
		return DateFormat.getDateTimeInstance();
	}

	/** The date written with the {@link SimpleDateFormat} pattern. */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** The time (in milliseconds) in the default date and time format. */
	public static String format(long millis) {
		return dateTimeFormat().format(new Date(millis));
	}

	/** The current time written with the {@link SimpleDateFormat} pattern. */
	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	/** The whole seconds from the time (in milliseconds) to now. */
	public static long secondsSince(long startMillis) {
		return (System.currentTimeMillis() - startMillis) / 1000L;
	}

	/** The duration (in milliseconds) as hours:minutes:seconds. */
	public static String formatDuration(long millis) {
		return Formatter2.formatDuration(millis);
	}
}
