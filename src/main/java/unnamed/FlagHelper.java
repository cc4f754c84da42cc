package unnamed;

/** A process-wide table of flags (an obfuscation flag): null until set. */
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
