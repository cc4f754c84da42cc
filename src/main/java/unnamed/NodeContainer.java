package unnamed;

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
