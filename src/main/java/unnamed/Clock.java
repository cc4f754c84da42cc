package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The time stamps of exported files. */
public final class Clock {

	private Clock() {
	}

	/** The local date and time now, ISO style without fractions ("2026-12-17T04:30:00"). */
	public static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}
}
