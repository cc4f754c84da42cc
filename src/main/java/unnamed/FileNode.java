package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a document tree; its content is the item it shows.
 */
public class FileNode extends DefaultMutableTreeNode {

	public void setContent(Object content) {
		setUserObject(content);
	}

	public Object getContent() {
		return getUserObject();
	}

	/** @return the item the node shows, or null */
	public Item2 getItem() {
		return getUserObject() instanceof Item2 item ? item : null;
	}

	/** Ends the node's building: a node without children becomes a leaf (it takes none). */
	public void finish() {
		setAllowsChildren(getChildCount() > 0);
	}
}
