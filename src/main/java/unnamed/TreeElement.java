package unnamed;

/**
 * An element of a tree: a layer, a sheet or an expression. An element that names no file has no
 * file; it tells layers and sheets apart, and shows itself as a tree node.
 */
public interface TreeElement {

	/** Whether the file the element refers to exists. */
	default boolean fileExists() {
		return false;
	}

	/** Whether the node is a layer of the tree. */
	default boolean isLayer(TreeElement node) {
		return false;
	}

	/** Whether the node is a sheet (an item) of the tree. */
	default boolean isSheet(TreeElement node) {
		return false;
	}

	/** The element as a tree node (with its children); an empty tree is finished (see {@link FileNode#finish()}). */
	default FileNode buildTree(boolean empty) {
		FileNode node = new FileNode();
		node.setContent(this);
		if (empty)
			node.finish();
		return node;
	}
}
