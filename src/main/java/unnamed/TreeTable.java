package unnamed;

import java.util.Map;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The file tree table of a file chooser: its nodes are {@link FileNode}s of file entries, drawn by a
 * {@link FileTreeRenderer}; it filters by the filter that a {@link FilterPanel} sends.
 */
public class TreeTable extends JXTreeTable implements ItemChangeListener {

	private static final long serialVersionUID = 1L;

	/** The filter options of the table: none, the filter matches the first column (the name shown). */
	public static final String[] defaultColumn = {};

	public TreeTable(ColumnTreeModel model, FileTreeRenderer renderer, int rowHeight) {
		super(model);
		setTreeCellRenderer(renderer);
		setRowHeight(rowHeight);
		setRootVisible(false);
	}

	/** Selects the row of the item (its path is expanded first); nothing when it is null. */
	public void select(TreeItem item) {
		if (!(item instanceof FileNode node))
			return;
		TreePath path = new TreePath(node.getPath());
		expandPath(path.getParentPath());
		int row = getRowForPath(path);
		if (row >= 0)
			getSelectionModel().setSelectionInterval(row, row);
	}

	/** @return the file entry of the selected row, or null */
	public FileEntry getSelectedEntry() {
		int row = getSelectedRow();
		TreePath path = row < 0 ? null : getPathForRow(row);
		if (path != null && path.getLastPathComponent() instanceof FileNode node
				&& node.getContent() instanceof FileEntry entry)
			return entry;
		return null;
	}

	/** Sets each option as a client property of the table. */
	public void setOptions(PropertyMap options) {
		for (Map.Entry<Object, Object> option : options.entrySet())
			putClientProperty(option.getKey(), option.getValue());
	}

	/** Shows only the nodes that the event's filter matches. */
	@Override
	public void itemAdded(ItemChangeEvent e) {
		FilterNode filter = null;
		for (Object value : e.getItem().values())
			if (value instanceof FilterNode node)
				filter = node;
		filter(filter);
	}

	/** Shows every node again. */
	@Override
	public void itemRemoved(ItemChangeEvent e) {
		filter(null);
	}

	/** Filters the tree; the selected node stays selected while it shows. */
	private void filter(FilterNode filter) {
		int row = getSelectedRow();
		TreePath selected = row < 0 ? null : getPathForRow(row);
		((ColumnTreeModel) getTreeTableModel()).setFilter(filter);
		expandAll();
		if (selected != null && selected.getLastPathComponent() instanceof FileNode node)
			select(node);
	}
}
