package unnamed;

import java.util.Locale;

/**
 * Formats coordinates and durations for the forms and tables, so that the fields read back
 * with {@code Double.parseDouble}.
 */
public final class Formatter2 {

	private Formatter2() {
	}

	/** @return the value with three decimals */
	public static String format(double value) {
		return String.format(Locale.ROOT, "%.3f", value);
	}

	/** @return the duration in milliseconds as hours:minutes:seconds */
	public static String format(long millis) {
		return formatDuration(millis);
	}

	/** @return the duration in milliseconds as hours:minutes:seconds (negative with a sign) */
	public static String formatDuration(long millis) {
		long s = Math.abs(millis) / 1000L;
		return String.format(Locale.ROOT, "%s%d:%02d:%02d", millis < 0 ? "-" : "", s / 3600L, (s / 60L) % 60L, s % 60L);
	}

	/** @return the largest unit of which the duration holds at least one */
	public static DurationUnit unitFor(long millis) {
		DurationUnit[] units = DurationUnit.values();
		for (int i = units.length - 1; i > 0; i--) {
			if (Math.abs(millis) >= DurationUnit.convert(1, units[i])) {
				return units[i];
			}
		}
		return units[0];
	}
}
