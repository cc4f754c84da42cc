package unnamed;

public final class Buffers {

	private static int[] flags;

	private Buffers() {
	}

	public static int[] getFlags() {
		return flags;
	}
}
