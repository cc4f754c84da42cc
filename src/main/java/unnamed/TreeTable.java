package unnamed;

import java.util.Map;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class TreeTable extends JXTreeTable implements ItemChangeListener {

	private static final long serialVersionUID = 1L;

	public static final String[] defaultColumn = {};

	public TreeTable(ColumnTreeModel model, FileTreeRenderer renderer, int rowHeight) {
		super(model);
		setTreeCellRenderer(renderer);
		setRowHeight(rowHeight);
		setRootVisible(false);
	}

	public void select(TreeItem item) {
		if (!(item instanceof FileNode node))
			return;
		TreePath path = new TreePath(node.getPath());
		expandPath(path.getParentPath());
		int row = getRowForPath(path);
		if (row >= 0)
			getSelectionModel().setSelectionInterval(row, row);
	}

	public FileEntry getSelectedEntry() {
		int row = getSelectedRow();
		TreePath path = row < 0 ? null : getPathForRow(row);
		if (path != null && path.getLastPathComponent() instanceof FileNode node
				&& node.getContent() instanceof FileEntry entry)
			return entry;
		return null;
	}

	public void setOptions(PropertyMap options) {
		for (Map.Entry<Object, Object> option : options.entrySet())
			putClientProperty(option.getKey(), option.getValue());
	}

	@Override
	public void itemAdded(ItemChangeEvent e) {
		FilterNode filter = null;
		for (Object value : e.getItem().values())
			if (value instanceof FilterNode node)
				filter = node;
		filter(filter);
	}

	@Override
	public void itemRemoved(ItemChangeEvent e) {
		filter(null);
	}

	private void filter(FilterNode filter) {
		int row = getSelectedRow();
		TreePath selected = row < 0 ? null : getPathForRow(row);
		((ColumnTreeModel) getTreeTableModel()).setFilter(filter);
		expandAll();
		if (selected != null && selected.getLastPathComponent() instanceof FileNode node)
			select(node);
	}
}
