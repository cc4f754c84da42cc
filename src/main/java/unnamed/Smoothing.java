package unnamed;

/**
 * The smoothing that views are activated with: its factor and its number of steps.
 */
public final class Smoothing {
	private static float value;
	private static float amount;

	private Smoothing() {
	}

	/** The smoothing factor. */
	public static float getValue() {
		return value;
	}

	/** The number of smoothing steps. */
	public static float getAmount() {
		return amount;
	}
}
