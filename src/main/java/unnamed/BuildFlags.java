package unnamed;

/** Building limits of the scene. */
public final class BuildFlags {

	/** The smallest length of a box side, in metres. */
	public static final double minSize = 0.01;

	/** The largest radius of a fitted sphere, in metres. */
	public static final double maxScale = 1.0;

	private static final BuildFlags INSTANCE = new BuildFlags();

	private BuildFlags() {
	}

	/** The building limits in force. */
	public static BuildFlags get() {
		return INSTANCE;
	}
}
