package unnamed;

/**
 * A configuration of the scene: its units and frame of reference.
 */
public interface Config {

	/** The base matrix of the frame of reference: the display axes are the world axes, so the identity. */
	static geometry2.Matrix4 getBaseMatrix(Config config, boolean display) {
		geometry2.Matrix4 m = new geometry2.Matrix4();
		m.setIdentity();
		return m;
	}

	/** The point in display coordinates: the display axes are the world axes, so it is kept as it is. */
	default geometry2.MutablePoint3d toPoint(geometry2.MutablePoint3d point, boolean display) {
		return new geometry2.MutablePoint3d(point);
	}

	/** The point (x, y, z) in display coordinates (see {@link #toPoint(geometry2.MutablePoint3d, boolean)}). */
	default geometry2.MutablePoint3d toPoint(float x, float y, float z, boolean display) {
		return toPoint(new geometry2.MutablePoint3d(x, y, z), display);
	}

	/** The point in display coordinates (see {@link #toPoint(geometry2.MutablePoint3d, boolean)}). */
	default geometry2.MutablePoint3d toDisplayPoint(org.jogamp.vecmath.Tuple3f point, boolean display) {
		return toPoint(new geometry2.MutablePoint3d(point), display);
	}

	/** The direction in display coordinates: the display axes are the world axes, so it is kept as it is. */
	default geometry2.MutableVector3d toDisplayVector(org.jogamp.vecmath.Tuple3f direction, boolean display) {
		return new geometry2.MutableVector3d(direction);
	}

	/** The overlay of the configuration's alias groups, or null where it has none. */
	default Overlay aliasGroups() {
		return null;
	}

	/** @return the folder of the configuration's files: the working folder */
	default String getDirectory() {
		return System.getProperty("user.dir");
	}

	/** @return the options of loading: none */
	default PropertyMap getOptions() {
		return new PropertyMap();
	}

	/**
	 * The direction in display coordinates. The display axes are the world axes, so the direction
	 * is kept as it is.
	 */
	static geometry2.MutableVector3d toScreen(org.jogamp.vecmath.Tuple3f direction, Credentials credentials) {
		return new geometry2.MutableVector3d(direction);
	}

	/** The point in display coordinates: the display axes are the world axes, so it is kept as it is. */
	static geometry2.MutablePoint3d toScreen(org.jogamp.vecmath.Tuple3f point, Config config) {
		return new geometry2.MutablePoint3d(point);
	}

	/** Checks that the configuration can be used: the scene's configuration holds nothing more to check. */
	/** @return the point moved by the placement (a copy of it when the placement is null) */
	static geometry2.MutablePoint3d transform(geometry2.MutablePoint3d point, geometry2.Matrix4 placement) {
		geometry2.MutablePoint3d p = new geometry2.MutablePoint3d(point);
		if (placement != null)
			new geometry2.Matrix(placement).transform(p);
		return p;
	}

	/** @return the current session's configuration */
	static Config getConfig() {
		return Session3.current().getConfig();
	}

	/** @return the camera that turns model points into world points and back */
	default Camera getCamera() {
		return new Camera(() -> {
		});
	}

	/** @return the configuration whose services (the event bus) the scene uses: the current session's */
	default Credentials getServices() {
		return Session3.current();
	}

	default void verify() {
	}

	/** The data record that the configuration keeps its records in (none by default). */
	default DataRecord getSettings() {
		return null;
	}

	/**
	 * The scene point of a point given in the configuration's coordinates (northing, easting,
	 * elevation). The scene's axes are the configuration's, so the coordinates are kept.
	 *
	 * @param absolute whether the point is absolute (not an offset); the configuration has no origin shift
	 */
	default geometry2.MutablePoint3d toPoint(double x, double y, double z, boolean absolute) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	/** The folders whose files the configuration loads on its own. */
	record Autoload(java.util.List<java.nio.file.Path> paths) {
		public java.util.List<java.nio.file.Path> getPaths() {
			return paths;
		}
	}

	/** The configuration's autoload folders: none unless it says. */
	default Autoload getAutoload() {
		return new Autoload(java.util.List.of());
	}

	/** The record of the configuration's data (none by default). */
	default DataRecord getDataRecord() {
		return getSettings();
	}

	/** Whether the configuration takes every input, whatever a licence's settings say: no. */
	default boolean isProcessAll() {
		return false;
	}

	/** The descriptions of the configuration's paths. */
	default PathLabels getPathLabels() {
		return PathLabels.of(this);
	}
	/** The folder that choosers of the configuration start in: the user's home. */
	default java.nio.file.Path getDefaultPath() {
		return FileOps.defaultDirectory;
	}

	/**
	 * The scale factors of the configuration as factors of the scene. The display axes are the world
	 * axes and both measure in metres, so they are kept as they are.
	 */
	static geometry2.MutableVector3d convert(geometry2.MutableVector3d factors, Scene2 scene, Credentials config) {
		return new geometry2.MutableVector3d(factors);
	}

	/** The label that the configuration is known by in file names and lists: its text, trimmed when asked. */
	default String getLabel(boolean trimmed) {
		return trimmed ? toString().trim() : toString();
	}

	/** A one-line summary of the configuration: its label. */
	default String summary() {
		return getLabel(true);
	}

	/** The state of the configuration: its options. */
	default PropertyMap state() {
		return getOptions();
	}

	/** Whether the configuration is the current session's. */
	default boolean isActive() {
		return this == Session3.getCredentials();
	}

	/** The world point in the configuration's coordinates: the display axes are the world axes, so it is kept as it is. */
	static geometry2.MutablePoint3d adjust(geometry2.MutablePoint3d point, Credentials credentials) {
		return new geometry2.MutablePoint3d(point);
	}

	/** The configuration's shown name: its label. */
	default String getDisplayName() {
		return getLabel(false);
	}

	/** The configuration's key: its trimmed label. */
	default String getKey() {
		return getLabel(true);
	}
}
