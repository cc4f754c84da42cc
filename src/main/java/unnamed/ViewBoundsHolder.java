package unnamed;

/** Holds the bounds of a layer in a view: the given bounds, or the layer's own while none are given. */
public class ViewBoundsHolder {

	private final Layer2 layer;
	private final Bounds bounds;

	public ViewBoundsHolder(Layer2 layer, Bounds bounds) {
		this.layer = layer;
		this.bounds = bounds;
	}

	public Layer2 getLayer() {
		return layer;
	}

	public Bounds getBounds() {
		return bounds != null ? bounds : layer.getBounds();
	}
}
