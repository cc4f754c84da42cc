package unnamed;

import java.util.ArrayList;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class ObjectTable extends JTable implements ItemChangeListener {

	private static final long serialVersionUID = 1L;

	final PlanetTableFrame owner;
	private ObjectList objects;
	private ColumnTreeModel treeModel;
	private Set<Board> selection;

	ObjectTable(final PlanetTableFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	ObjectTable(ObjectList objects, ColumnTreeModel model, PropertyMap columnSettings, boolean showCountNodes,
			int sortColumn, PropertyMap properties, PropertyMap defaults, ArrayList<String> aliases,
			PropertyMap tabProperties) {
		super(new Rows(model, aliases));
		this.owner = null;
		this.objects = objects;
		this.treeModel = model;
		if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
			setAutoCreateRowSorter(true);
			getRowSorter().setSortKeys(java.util.List.of(new javax.swing.RowSorter.SortKey(sortColumn,
					javax.swing.SortOrder.ASCENDING)));
		}
		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				selectionChanged();
		});
	}

	public void setSelection(Set<Board> selection) {
		this.selection = selection;
	}

	void reload() {
		((Rows) getModel()).fireTableDataChanged();
	}

	private void selectionChanged() {
		Object root = treeModel.getRoot();
		java.util.List<Board> boards = new ArrayList<>();
		for (int row : getSelectedRows()) {
			Board board = objects.getBoard((FileNode) treeModel.getChild(root, convertRowIndexToModel(row)));
			if (board != null)
				boards.add(board);
		}
		if (selection != null) {
			selection.clear();
			selection.addAll(boards);
		}
		if (boards.size() == 1 && objects.frame != null && objects.frame.mainView != null)
			objects.frame.mainView.setBoard(boards.get(0));
	}

	@Override
	public void itemAdded(ItemChangeEvent e) {
		FilterNode filter = null;
		for (Object value : e.getItem().values()) {
			if (value instanceof FilterNode node)
				filter = node;
		}
		treeModel.setFilter(filter);
	}

	@Override
	public void itemRemoved(ItemChangeEvent e) {
		treeModel.setFilter(null);
	}

	private static final class Rows extends AbstractTableModel implements TreeModelListener {

		private static final long serialVersionUID = 1L;

		private final ColumnTreeModel model;
		private final ArrayList<String> aliases;

		Rows(ColumnTreeModel model, ArrayList<String> aliases) {
			this.model = model;
			this.aliases = aliases;
			model.addTreeModelListener(this);
		}

		@Override
		public int getRowCount() {
			return model.getChildCount(model.getRoot());
		}

		@Override
		public int getColumnCount() {
			return model.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			String alias = aliases != null && column < aliases.size() ? aliases.get(column) : null;
			return alias == null || alias.isBlank() ? model.getColumnName(column) : alias;
		}

		@Override
		public Object getValueAt(int row, int column) {
			return model.getValueAt(model.getChild(model.getRoot(), row), column);
		}

		@Override
		public void treeNodesChanged(TreeModelEvent e) {
			fireTableDataChanged();
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e) {
			fireTableDataChanged();
		}

		@Override
		public void treeNodesRemoved(TreeModelEvent e) {
			fireTableDataChanged();
		}

		@Override
		public void treeStructureChanged(TreeModelEvent e) {
			fireTableDataChanged();
		}
	}
}
