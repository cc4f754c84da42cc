package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

public class NodeList extends ArrayList<TreeNode> {
	private static final long serialVersionUID = 1L;

	public void forEachNode(Consumer<TreeNode> action) {
		forEach(action);
	}

	public void removeTag(Tag2 tag) {
		removeIf(node -> node.getTag() == tag);
	}
}
