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

	/** The diameter, in metres, within which repeated items are taken as one. */
	public static final double repetitionDiameter = 0.1;

	/** The fewest items that make a group of repeated items. */
	public static final int defaultDepth = 2;

	/** The angle, in radians, within which two directions count as the same. */
	public static final double tolerance = 0.05;
}
