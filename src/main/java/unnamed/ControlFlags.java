package unnamed;

/** Process-wide control flags: none (null) until set. */
public final class ControlFlags {

	private static int[] flags;

	private ControlFlags() {
	}

	public static int[] current() {
		return flags;
	}

	/** Same as {@link #current()}. */
	public static int[] get() {
		return flags;
	}

	public static void set(int[] newFlags) {
		flags = newFlags;
	}
}
