package unnamed;

public final class Rate {
	private static float value;

	private Rate() {
	}

	public static float getValue() {
		return value;
	}
}
