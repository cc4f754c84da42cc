package unnamed;

public final class MathUtil {

	private MathUtil() {
	}

	public static double roundTo(double value) {
		return Math.round(value * 1000.0) / 1000.0;
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
