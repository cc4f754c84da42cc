package unnamed;

public final class ValueUtil {
	private static boolean value;

	private ValueUtil() {
	}

	public static boolean getValue() {
		return value;
	}

	public static void setValue(boolean value) {
		ValueUtil.value = value;
	}
}
