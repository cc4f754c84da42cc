package unnamed;

public interface ViewAdapter {
	boolean show(DocumentMetrics metrics, geometry2.MutablePoint3d origin, Double scale, boolean animate);
}
