package unnamed;

public final class Flags3 {

	private Flags3() {
	}

	public static int[] get() {
		return null;
	}
}
