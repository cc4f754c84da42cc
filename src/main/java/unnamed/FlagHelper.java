package unnamed;

public final class FlagHelper {

	private static int[] flags;

	private FlagHelper() {
	}

	public static int[] getFlags() {
		return flags;
	}

	public static void setFlags(int[] newFlags) {
		flags = newFlags;
	}
}
