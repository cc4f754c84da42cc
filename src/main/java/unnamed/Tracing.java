package unnamed;

/** The tracing flags in force; none are defined, so the array is empty (never null). */
final class Tracing {

	private static final int[] NO_FLAGS = new int[0];

	private Tracing() {
	}

	static int[] getFlags() {
		return NO_FLAGS;
	}
}
