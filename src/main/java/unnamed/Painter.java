package unnamed;

/**
 * Draws the 2D overlay of the scene (handles, lines, axes, labels) over a ScreenComponent.
 */
public final class Painter {

	private static String[] flags;

	private Painter() {
	}

	/** The overlay flags of the session; none are set in a plain start. */
	public static String[] flags() {
		return flags;
	}
}
