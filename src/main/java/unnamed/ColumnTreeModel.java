package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class ColumnTreeModel extends AbstractTreeTableModel {
	private final String[] columns;
	private final String[] properties;
	private FilterNode filter;

	public ColumnTreeModel(FileNode root, String[] columns) {
		super(root);
		this.columns = columns.clone();
		this.properties = this.columns;
	}

	public ColumnTreeModel(FileNode root, List<String> columns, List<String> properties) {
		super(root);
		this.columns = columns.toArray(new String[0]);
		this.properties = properties.toArray(new String[0]);
	}

	public List<String> getColumnNames() {
		return Arrays.asList(columns);
	}

	public void setFilter(FilterNode filter) {
		this.filter = filter;
		reload();
	}

	public void reload() {
		modelSupport.fireNewRoot();
	}

	private boolean shown(FileNode node) {
		if (filter == null) {
			return true;
		}
		if (node.isLeaf()) {
			return node.getContent() != null && filter.matches(String.valueOf(node.getContent()));
		}
		return !children(node).isEmpty();
	}

	private List<FileNode> children(FileNode node) {
		final List<FileNode> shown = new ArrayList<>();
		for (int i = 0; i < node.getChildCount(); i++) {
			final FileNode child = (FileNode) node.getChildAt(i);
			if (shown(child)) {
				shown.add(child);
			}
		}
		return shown;
	}

	@Override
	public FileNode getRoot() {
		return (FileNode) super.getRoot();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Object getValueAt(Object node, int column) {
		final Item2 item = ((FileNode) node).getItem();
		if (column == 0) {
			return ((FileNode) node).getContent();
		}
		return item == null ? null : item.getProperty(properties[column]);
	}

	@Override
	public Object getChild(Object parent, int index) {
		return children((FileNode) parent).get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return children((FileNode) parent).size();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return children((FileNode) parent).indexOf(child);
	}

	public TreeItem itemFor(FileNode node, FileNode start) {
		FileNode top = start != null ? start : getRoot();
		return node != null && (node == top || node.isNodeAncestor(top)) ? node : null;
	}
}
