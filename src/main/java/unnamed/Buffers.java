package unnamed;

/** Buffer flags of the running session; none are set in a plain start. */
public final class Buffers {

	private static int[] flags;

	private Buffers() {
	}

	/** The flags, or null when none are set. */
	public static int[] getFlags() {
		return flags;
	}
}
