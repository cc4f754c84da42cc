package unnamed;

/** Shows a placemark in the views: at its origin and scale (null: as they are). */
public interface ViewAdapter {
	boolean show(DocumentMetrics metrics, geometry2.MutablePoint3d origin, Double scale, boolean animate);
}
