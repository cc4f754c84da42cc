package unnamed;

import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * A tree table model over a tree of {@link FileNode}s: the first column shows each node's content,
 * each other column the property of its name when the content is a map of properties.
 */
public class ColumnTreeModel extends AbstractTreeTableModel {
	private final List<String> columns;
	private final List<String> properties;

	public ColumnTreeModel(FileNode root, List<String> columns, List<String> properties) {
		super(root);
		this.columns = columns;
		this.properties = properties;
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return columns.get(column);
	}

	@Override
	public Object getValueAt(Object node, int column) {
		Object content = ((FileNode) node).getContent();
		if (column == 0) {
			return content;
		}
		return content instanceof Map<?, ?> map ? map.get(properties.get(column)) : null;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((FileNode) parent).getChildAt(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((FileNode) parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return ((FileNode) parent).getIndex((FileNode) child);
	}
}
