package unnamed;

public class NodeWrapper extends FileNode {
	private static final long serialVersionUID = 1L;

	public NodeWrapper(Object value) {
		setContent(value);
		setAllowsChildren(false);
	}

	public Object getValue() {
		return getContent();
	}

	public Layer2 getLayer() {
		return getContent() instanceof Layer2 layer ? layer : null;
	}

	public Context getContext() {
		return getContent() instanceof Context context ? context : null;
	}

	@Override
	public String toString() {
		return getLayer() != null ? String.valueOf(getLayer().getTitle()) : String.valueOf(getContent());
	}
}
