package unnamed;

public final class FlagCheck {

	private static boolean set;
	private static boolean flags;
	private static boolean colors;

	private FlagCheck() {
	}

	public static boolean isSet() {
		return set;
	}

	public static boolean flagsEnabled() {
		return flags;
	}

	public static boolean colorsEnabled() {
		return colors;
	}
}
