package unnamed;

/** The value at the top of a tagged-node file's tree: the file's root node and its data node. */
public class NodeContainer {
	private final RootNode root = new RootNode();
	private final TreeNode data = new TreeNode(null, new DataNode());

	public static RootNode rootOf(TreeNode tree) {
		return ((NodeContainer) tree.getValue()).root;
	}

	public static TreeNode dataOf(TreeNode tree) {
		return ((NodeContainer) tree.getValue()).data;
	}
}
