package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The child nodes of a node of a tagged-node file's tree. */
public class NodeList extends ArrayList<TreeNode> {
	private static final long serialVersionUID = 1L;

	public void forEachNode(Consumer<TreeNode> action) {
		forEach(action);
	}

	/** Removes the nodes of the tag. */
	public void removeTag(Tag2 tag) {
		removeIf(node -> node.getTag() == tag);
	}
}
