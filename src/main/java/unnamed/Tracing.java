package unnamed;

final class Tracing {

	private static final int[] NO_FLAGS = new int[0];

	private Tracing() {
	}

	static int[] getFlags() {
		return NO_FLAGS;
	}
}
