package unnamed;

public final class Guards {

	private static String[] state;

	private Guards() {
	}

	public static String[] get() {
		return state;
	}
}
