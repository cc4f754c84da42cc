package unnamed;

/**
 * An element of a project that the main window routes to the session's target (a marker store,
 * an instance, a scene event); it carries named properties and the reference of its source.
 */
public interface Document3 {

	Object getProperty(String key);

	void setProperty(String key, Object value, boolean notify);

	String getName();

	/** @return the element's properties */
	PropertyMap getProperties();

	/** @return the element's own transform, or null when it has none */
	geometry2.Matrix4 getTransform();

	/** @return the element's transform in world axes: its own when it sits under no other element */
	default geometry2.Matrix4 getWorldTransform() {
		return getTransform();
	}

	/** Applies the transform to the element, from its base properties. */
	void applyTransform(geometry2.Matrix transform, PropertyMap base, boolean position, boolean rotation, boolean notify);

	/** @return the reference of the source the element comes from */
	Object getSourceRef();

	/** @return the element's position: the translation of its world transform (the origin when it has none) */
	default geometry2.MutablePoint3d getPosition() {
		geometry2.Matrix4 m = getWorldTransform();
		return m == null ? new geometry2.MutablePoint3d() : new geometry2.MutablePoint3d(m.m03, m.m13, m.m23);
	}

	/** @return the key the project keeps the element's properties under: its name */
	default String getKey() {
		return getName();
	}

	/** @return the element's markers: a plain element has none */
	default java.util.List<Marker> getMarkers() {
		return new java.util.ArrayList<>();
	}

	/** @return the element's depth: the z of its translation (0 without a transform) */
	default double getDepth() {
		geometry2.Matrix4 m = getTransform();
		return m == null ? 0 : m.m23;
	}
}
