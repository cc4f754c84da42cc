package unnamed;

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

	public static boolean isEnabled() {
		return value != 0;
	}
}
