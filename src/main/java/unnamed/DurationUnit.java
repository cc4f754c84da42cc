package unnamed;

public enum DurationUnit {
	MILLISECONDS(1L), SECONDS(1000L), MINUTES(60_000L), HOURS(3_600_000L), DAY(86_400_000L);

	private final long millis;

	DurationUnit(long millis) {
		this.millis = millis;
	}

	public static double convert(double value, DurationUnit unit) {
		return value * unit.millis;
	}

	public static double normalize(double value, DurationUnit unit) {
		return convert(value, unit);
	}
}
