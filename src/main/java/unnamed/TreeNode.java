package unnamed;

import java.util.List;
import java.util.function.Predicate;

public class TreeNode {
	private final TreeNode parent;
	private final Object value;
	private final NodeList children = new NodeList();
	private boolean checked;

	public TreeNode(TreeNode parent, Object value) {
		this.parent = parent;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public <V> V valueAs(Class<V> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public Tag2 getTag() {
		return value instanceof TagEntry ? ((TagEntry) value).getTag() : value instanceof TagNode ? ((TagNode) value).getTag() : null;
	}

	public NodeList children() {
		return children;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public String getKey() {
		return parent == null ? "" : parent.getKey() + "/" + parent.children.indexOf(this);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public void addRange(TagRange range) {
		children.add(new TreeNode(this, range));
	}

	public TreeNode find(Tag2 tag, TraversalMode mode) {
		for (TreeNode child : children) {
			if (child.getTag() == tag) {
				return child;
			}
			TreeNode found = mode == TraversalMode.DFS ? child.find(tag, mode) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public boolean contains(Tag2 tag, TraversalMode mode) {
		return find(tag, mode) != null;
	}

	public TagEntry getEntry(Tag2 tag) {
		TreeNode node = find(tag, TraversalMode.DFS);
		return node == null ? null : node.valueAs(TagEntry.class);
	}

	public long getLong(Tag2 tag) {
		TagEntry entry = getEntry(tag);
		return entry == null ? -1 : entry.getStart();
	}

	public long count(Tag2 tag, boolean recursive) {
		return countMatching(node -> node.getTag() == tag, recursive);
	}

	public long countMatching(Predicate<TreeNode> test, boolean recursive) {
		long count = 0;
		for (TreeNode child : children) {
			count += (test.test(child) ? 1 : 0) + (recursive ? child.countMatching(test, true) : 0);
		}
		return count;
	}

	public void clear() {
		children.clear();
	}

	public void copyFrom(TreeNode other) {
		children.clear();
		children.addAll(other.children);
	}
}
