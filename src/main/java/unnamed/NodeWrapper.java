package unnamed;

/** The content of a tree node that shows a layer: the node reads as the layer's title. */
public class NodeWrapper {

	private final Layer2 layer;

	public NodeWrapper(Layer2 layer) {
		this.layer = layer;
	}

	public Layer2 getLayer() {
		return layer;
	}

	@Override
	public String toString() {
		return String.valueOf(layer.getTitle());
	}
}
