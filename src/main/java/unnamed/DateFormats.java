package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

	public static String current() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	public static DateFormat getDateFormat() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	public static DateFormat dateTimeFormat() {
		return DateFormat.getDateTimeInstance();
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String format(long millis) {
		return dateTimeFormat().format(new Date(millis));
	}

	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	public static long secondsSince(long startMillis) {
		return (System.currentTimeMillis() - startMillis) / 1000L;
	}

	public static String formatDuration(long millis) {
		return Formatter2.formatDuration(millis);
	}
}
