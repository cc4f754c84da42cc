package unnamed;

/** Process-wide flags: a counter value and a table of names. */
public final class Flags {

	private static int value;
	private static String[] names;

	private Flags() {
	}

	public static int get() {
		return value;
	}

	public static void set(int newValue) {
		value = newValue;
	}

	public static void set(String[] newNames) {
		names = newNames;
	}

	/** True once the counter has been set to a value other than 0. */
	public static boolean isEnabled() {
		return value != 0;
	}
}
