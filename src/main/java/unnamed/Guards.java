package unnamed;

/**
 * The guard state that the scene objects check before they read or draw: null while the program
 * runs normally; a set state makes them skip what they read and draw only their outline.
 */
public final class Guards {

	private static String[] state;

	private Guards() {
	}

	/** The guard state (null: none). */
	public static String[] get() {
		return state;
	}
}
