package unnamed;

public interface TreeElement {

	default boolean fileExists() {
		return false;
	}

	default boolean isLayer(TreeElement node) {
		return false;
	}

	default boolean isSheet(TreeElement node) {
		return false;
	}

	default FileNode buildTree(boolean empty) {
		FileNode node = new FileNode();
		node.setContent(this);
		if (empty)
			node.finish();
		return node;
	}
}
