package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileNode extends DefaultMutableTreeNode implements TreeItem {

	public void setContent(Object content) {
		setUserObject(content);
	}

	public Object getContent() {
		return getUserObject();
	}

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

	public Item2 getItem() {
		return getUserObject() instanceof Item2 item ? item : null;
	}

	public void finish() {
		setAllowsChildren(getChildCount() > 0);
	}
}
