package unnamed;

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
