package unnamed;

public final class Smoothing {
	private static float value;
	private static float amount;

	private Smoothing() {
	}

	public static float getValue() {
		return value;
	}

	public static float getAmount() {
		return amount;
	}
}
