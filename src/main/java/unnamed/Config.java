package unnamed;

public interface Config {

	static geometry2.Matrix4 getBaseMatrix(Config config, boolean display) {
		geometry2.Matrix4 m = new geometry2.Matrix4();
		m.setIdentity();
		return m;
	}

	default geometry2.MutablePoint3d toPoint(geometry2.MutablePoint3d point, boolean display) {
		return new geometry2.MutablePoint3d(point);
	}

	default geometry2.MutablePoint3d toPoint(float x, float y, float z, boolean display) {
		return toPoint(new geometry2.MutablePoint3d(x, y, z), display);
	}

	default geometry2.MutablePoint3d toDisplayPoint(org.jogamp.vecmath.Tuple3f point, boolean display) {
		return toPoint(new geometry2.MutablePoint3d(point), display);
	}

	default geometry2.MutableVector3d toDisplayVector(org.jogamp.vecmath.Tuple3f direction, boolean display) {
		return new geometry2.MutableVector3d(direction);
	}

	default Overlay aliasGroups() {
		return null;
	}

	default String getDirectory() {
		return System.getProperty("user.dir");
	}

	default PropertyMap getOptions() {
		return new PropertyMap();
	}

	static geometry2.MutableVector3d toScreen(org.jogamp.vecmath.Tuple3f direction, Credentials credentials) {
		return new geometry2.MutableVector3d(direction);
	}

	static geometry2.MutablePoint3d toScreen(org.jogamp.vecmath.Tuple3f point, Config config) {
		return new geometry2.MutablePoint3d(point);
	}

	static geometry2.MutablePoint3d transform(geometry2.MutablePoint3d point, geometry2.Matrix4 placement) {
		geometry2.MutablePoint3d p = new geometry2.MutablePoint3d(point);
		if (placement != null)
			new geometry2.Matrix(placement).transform(p);
		return p;
	}

	static Config getConfig() {
		return Session3.current().getConfig();
	}

	default Camera getCamera() {
		return new Camera(() -> {
		});
	}

	default Credentials getServices() {
		return Session3.current();
	}

	default void verify() {
	}

	default DataRecord getSettings() {
		return null;
	}

	default geometry2.MutablePoint3d toPoint(double x, double y, double z, boolean absolute) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	record Autoload(java.util.List<java.nio.file.Path> paths) {
		public java.util.List<java.nio.file.Path> getPaths() {
			return paths;
		}
	}

	default Autoload getAutoload() {
		return new Autoload(java.util.List.of());
	}

	default DataRecord getDataRecord() {
		return getSettings();
	}

	default boolean isProcessAll() {
		return false;
	}

	default PathLabels getPathLabels() {
		return PathLabels.of(this);
	}
	default java.nio.file.Path getDefaultPath() {
		return FileOps.defaultDirectory;
	}

	static geometry2.MutableVector3d convert(geometry2.MutableVector3d factors, Scene2 scene, Credentials config) {
		return new geometry2.MutableVector3d(factors);
	}

	default String getLabel(boolean trimmed) {
		return trimmed ? toString().trim() : toString();
	}

	default String summary() {
		return getLabel(true);
	}

	default PropertyMap state() {
		return getOptions();
	}

	default boolean isActive() {
		return this == Session3.getCredentials();
	}

	static geometry2.MutablePoint3d adjust(geometry2.MutablePoint3d point, Credentials credentials) {
		return new geometry2.MutablePoint3d(point);
	}

	default String getDisplayName() {
		return getLabel(false);
	}

	default String getKey() {
		return getLabel(true);
	}
}
