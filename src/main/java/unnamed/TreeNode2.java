/*
 * Node of a NodeTree that wraps one ItemEntry, links back to its parent and creates its child list
 * on the first addition. Values are read from the entry either through the entry's own Evaluator
 * or through Expressions. findNode and removeNode search by entry identity. buildTree flattens the
 * node, the entry's data items and its children into one FileNode, logging and skipping any part
 * that fails.
 */
package unnamed;

import pipeline.Localized;

import java.util.ArrayList;

public class TreeNode2 implements TreeElement {

	private ItemEntry data = null;

	private NodeTree tree;

	private static final String[] STRINGS;

	static {
		// Three strings filled once at class load with the same length-prefixed scheme NodeTree
		// uses, under a different mask cycle.
		String[] table = new String[3];
		decodeStrings("", 12, 122, table, 0);
		STRINGS = table;
	}

	// Decodes a run of length-prefixed, XOR-masked strings into the table
	private static int decodeStrings(String data, int firstLength, int key, String[] table, int index) {
		int length = firstLength;
		int pos = 0;
		java.util.Arrays.fill(table, index, table.length, "");
		if (data.isEmpty()) return index;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ maskAt(j)));
				j++;
			} while (j < chars.length);
			table[index++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length())
				return index;
			length = data.charAt(pos);
			pos++;
		}
	}

	private static int maskAt(int position) {
		switch (position % 7) {
		case 0:
			return 96;
		case 1:
			return 48;
		case 2:
			return 102;
		case 3:
			return 119;
		case 4:
			return 40;
		case 5:
			return 49;
		default:
			return 34;
		}
	}

	public NodeTree getTree() {
		return tree;
	}

	/**
	 * Returns null rather than an empty list for a node without data, such as a tree's root.
	 */
	public ArrayList<DataItem> getItems() {
		return (data != null) ? data.getItems() : null;
	}

	@Localized
	public Object getValue(String n) {
		if (data == null)
			return null;

		// An entry that evaluates itself gets the first STRINGS entry and the name split into
		// single characters, since split("") yields one element per char; other entries go to
		// Expressions.evaluate with the whole name.
		if (data instanceof Evaluator) {
			return ((Evaluator) data)
					.evaluate(STRINGS[0], n.split(""));
		} else {
			return Expressions.evaluate(n, data);
		}
	}

	@Localized
	public Object getValueString(String n) {
		Object r = getValue(n);
		if (r == null) {
			// Callers always get a string, never null, even when the node has no data or
			// evaluation yields null.
			return new String("");
		}
		return r.toString();
	}

	public boolean isLeaf() {
		if (children != null && children.size() > 0)
			return false;
		else
			return true;
	}

	private TreeNode2 parent = null;

	public TreeNode2 getParent() {
		return parent;
	}

	/**
	 * Stays null until the first child is added, so callers of getChildren must handle null.
	 */
	private ArrayList<TreeNode2> children = null;

	public ArrayList<TreeNode2> getChildren() {
		return children;
	}

	public void setData(ItemEntry node) {
		data = node;
	}

	public void setParent(TreeNode2 node) {
		parent = node;
	}

	public ItemEntry getData() {
		return data;
	}

	public TreeNode2(NodeTree owner) {
		data = null;
		parent = null;
		children = null;
		tree = owner;
	}

	public void addChild(ItemEntry entry) {
		TreeNode2 node = new TreeNode2(tree);
		node.setData(entry);
		addChildNode(node);
	}

	/**
	 * Appends the node and sets its back-link; the node is not detached from any parent it had
	 * before.
	 */
	public void addChildNode(TreeNode2 node) {
		if (children == null)
			children = new ArrayList<>();

		children.add(node);
		node.setParent(this);
	}

	/**
	 * Entries are compared by reference, not equals. Example: if root has child A, and A has child
	 * B holding e, root.findNode(e) returns A rather than B.
	 */
	public TreeNode2 findNode(ItemEntry entry) {
		if (children == null)
			return null;

		for (TreeNode2 x : children) {
			if (x.getData() == entry) {
				return x;
			}
		}
		// Returns the direct child whose subtree holds the entry
		for (TreeNode2 x : children) {
			TreeNode2 t = x.findNode(entry);
			if (t != null) {
				return x;
			}
		}

		return null;
	}

	public void removeNode(ItemEntry entry) {
		if (children == null)
			return;

		// Since findNode only returns direct children, p is this node, and the removal drops t
		// together with all its descendants.
		TreeNode2 t = findNode(entry);

		if (t != null) {
			TreeNode2 p = t.getParent();
			if (p != null && p.getChildren() != null)
				p.getChildren().remove(t);
		}
	}

	@Override
	public FileNode buildTree(boolean recurse) {
		FileNode r = new FileNode();

		// The FileNode lists this node's wrapper first, then one non-recursive tree per data item,
		// then one per child.
		r.add(new NodeWrapper(this));

		ArrayList<DataItem> list = getItems();

		if (list != null)
			for (DataItem i : list) {
				// A failing item is logged with its stack trace and skipped, so one bad item does
				// not abort the whole tree.
				try {
					r.add(i.buildTree(false));
				} catch (Exception x) {
					Log.logger.error(STRINGS[2]);
					Log.logger.error(Log.getStackTrace(x));
				}
			}

		if (children != null)
			for (TreeElement i : children) {
				try {
					r.add(i.buildTree(false));
				} catch (Exception x) {
					Log.logger.error(STRINGS[1]);
					Log.logger.error(Log.getStackTrace(x));
				}
			}

		try {
			// finish runs only on the top call; nested calls pass false and return unfinished
			// nodes.
			if (recurse)
				r.finish();
		} catch (Exception x) {
			throw x;
		}

		return r;
	}

}
