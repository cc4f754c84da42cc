package unnamed;

public interface Document3 {

	Object getProperty(String key);

	void setProperty(String key, Object value, boolean notify);

	String getName();

	PropertyMap getProperties();

	geometry2.Matrix4 getTransform();

	default geometry2.Matrix4 getWorldTransform() {
		return getTransform();
	}

	void applyTransform(geometry2.Matrix transform, PropertyMap base, boolean position, boolean rotation, boolean notify);

	Object getSourceRef();

	default geometry2.MutablePoint3d getPosition() {
		geometry2.Matrix4 m = getWorldTransform();
		return m == null ? new geometry2.MutablePoint3d() : new geometry2.MutablePoint3d(m.m03, m.m13, m.m23);
	}

	default String getKey() {
		return getName();
	}

	default java.util.List<Marker> getMarkers() {
		return new java.util.ArrayList<>();
	}

	default double getDepth() {
		geometry2.Matrix4 m = getTransform();
		return m == null ? 0 : m.m23;
	}
}
