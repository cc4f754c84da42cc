package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a document tree; its content is the item it shows.
 */
public class FileNode extends DefaultMutableTreeNode implements TreeItem {

	public void setContent(Object content) {
		setUserObject(content);
	}

	public Object getContent() {
		return getUserObject();
	}

	/** @return the wrapper of the element the node shows: itself, its content or its first wrapper child; or null */
	@Override
	public NodeWrapper getNode() {
		if (this instanceof NodeWrapper wrapper)
			return wrapper;
		if (getContent() instanceof NodeWrapper wrapper)
			return wrapper;
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof NodeWrapper wrapper)
				return wrapper;
		return null;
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
