package unnamed;

/** The value of the check entry at the head of the elements' submenus (one value for all of them). */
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
