package unnamed;

public final class BuildFlags {

	public static final double minSize = 0.01;

	public static final double maxScale = 1.0;

	private static final BuildFlags INSTANCE = new BuildFlags();

	private BuildFlags() {
	}

	public static BuildFlags get() {
		return INSTANCE;
	}

	public static final double repetitionDiameter = 0.1;

	public static final int defaultDepth = 2;

	public static final double tolerance = 0.05;
}
