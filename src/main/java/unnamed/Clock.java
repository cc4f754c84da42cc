package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class Clock {

	private Clock() {
	}

	public static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}
}
