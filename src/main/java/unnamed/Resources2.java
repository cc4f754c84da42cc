package unnamed;

public class Resources2 {

	private static String[] flags;

	public static String[] getFlags() {
		return flags;
	}

	public static String[] getStrings() {
		return flags;
	}

	public static void setFlags(String[] flags) {
		Resources2.flags = flags;
	}
}
