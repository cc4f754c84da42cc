package unnamed;

/** Number helpers of the exporter. */
public final class MathUtil {

	private MathUtil() {
	}

	/** The value rounded to millimetres (3 decimals). */
	public static double roundTo(double value) {
		return Math.round(value * 1000.0) / 1000.0;
	}

	/** The value within [min, max]. */
	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
