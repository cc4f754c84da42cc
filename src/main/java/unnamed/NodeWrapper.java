package unnamed;

/**
 * A node of a tree snapshot that wraps the element it shows (a tree node, a layer); its value is
 * that element, and a node of a layer reads as the layer's title.
 */
public class NodeWrapper extends FileNode {
	private static final long serialVersionUID = 1L;

	public NodeWrapper(Object value) {
		setContent(value);
		setAllowsChildren(false);
	}

	/** @return the wrapped element */
	public Object getValue() {
		return getContent();
	}

	/** @return the wrapped layer, or null when the element is no layer */
	public Layer2 getLayer() {
		return getContent() instanceof Layer2 layer ? layer : null;
	}

	/** @return the running job of the wrapped element (its progress), or null when it has none */
	public Context getContext() {
		return getContent() instanceof Context context ? context : null;
	}

	@Override
	public String toString() {
		return getLayer() != null ? String.valueOf(getLayer().getTitle()) : String.valueOf(getContent());
	}
}
