package unnamed;

/** Number helpers of the exporter. */
public final class MathUtil {

	private MathUtil() {
	}

	/** The value rounded to millimetres (3 decimals). */
	public static double roundTo(double value) {
		return Math.round(value * 1000.0) / 1000.0;
	}
}
