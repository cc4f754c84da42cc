package unnamed;

import java.text.DateFormat;
import java.util.Date;

/** Date formats of the windows (only the members that the message cards call are written here). */
public class DateFormats {

	/** The current date and time in the short form of the default locale. */
	public static String current() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	/** The time (milliseconds since 1970) in the short form of the default locale. */
	public static String format(long millis) {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(millis));
	}
}
