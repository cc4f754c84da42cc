package unnamed;

public final class ControlFlags {

	private static int[] flags;

	private ControlFlags() {
	}

	public static int[] current() {
		return flags;
	}

	public static int[] get() {
		return flags;
	}

	public static void set(int[] newFlags) {
		flags = newFlags;
	}
}
