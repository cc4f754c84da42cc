package unnamed;

/** An element of a tree (only the type that Expression is written here; the tree nodes add their members). */
public interface TreeElement {

	/** The element as a tree of file nodes: here one node that wraps it. */
	default FileNode toSnapshot(boolean save) {
		FileNode node = new FileNode();
		node.setContent(new NodeWrapper(this));
		return node;
	}
}
