package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import javafx.util.Pair;

public class ItemTable {

	public class ItemModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		private final List<Object> items = new ArrayList<>();

		ItemModel(Object[] columns) {
			super(columns, 0);
		}

		public Marker getItem(int row) {
			return row >= 0 && row < items.size() && items.get(row) instanceof Marker m ? m : null;
		}

		void add(Object item, Object[] row) {
			items.add(item);
			addRow(row);
		}

		@Override
		public void removeRow(int row) {
			items.remove(row);
			super.removeRow(row);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return getItem(row) != null && !readOnly.contains(column);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			if (!markers) {
				return Object.class;
			}
			return switch (StringTable.values()[column]) {
				case activeColumn, publicColumn, inDataSysColumn, editModeColumn -> Boolean.class;
				case idColumn -> Long.class;
				case XColumn, YColumn, ZColumn -> Double.class;
				default -> String.class;
			};
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			super.setValueAt(value, row, column);
			Marker m = getItem(row);
			if (m == null) {
				return;
			}
			switch (StringTable.values()[column]) {
				case activeColumn -> m.setSelected(Boolean.TRUE.equals(value));
				case publicColumn -> m.setVisible((Boolean) value);
				case nameColumn -> m.setLabel(value == null ? null : String.valueOf(value));
				case XColumn -> m.setX(((Number) value).doubleValue());
				case YColumn -> m.setY(((Number) value).doubleValue());
				case ZColumn -> m.setZ(((Number) value).doubleValue());
				case inDataSysColumn -> m.setPinned(Boolean.TRUE.equals(value));
				case commentColumn -> m.setNote(value == null ? null : String.valueOf(value));
				default -> { }
			}
		}
	}

	private final boolean markers;
	private final Set<Integer> readOnly = new LinkedHashSet<>();
	private final ItemModel model;
	private final JXTable table;

	public ItemTable(ClickEvent store) {
		this.markers = true;
		this.model = new ItemModel(names(StringTable.values()));
		this.table = new JXTable(model);
	}

	public ItemTable() {
		this.markers = false;
		this.model = new ItemModel(names(TableColumns.values()));
		this.table = new JXTable(model);
	}

	private static Object[] names(Enum<?>[] columns) {
		Object[] names = new Object[columns.length];
		java.util.Arrays.fill(names, "");
		return names;
	}

	public JXTable getTable() {
		return table;
	}

	public DefaultTableModel getTableModel() {
		return model;
	}

	public ItemModel getItemModel() {
		return model;
	}

	private static Object[] rowOf(Marker m) {
		return new Object[] { m.getSelected(), m.getVisible(), m.getSerial(), m.getLabel(), m.getX(), m.getY(), m.getZ(), m.getPinned(), m.getNote(), m.getLocked() };
	}

	public void addItem(Marker m) {
		model.add(m, rowOf(m));
	}

	public List<Marker> getItems() {
		List<Marker> list = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++) {
			list.add(model.getItem(row));
		}
		return list;
	}

	public void addRow(Pair<?, ?> pair) {
		Object[] row = new Object[TableColumns.values().length];
		row[TableColumns.itemNameColumn.getIndex()] = pair.getKey();
		row[TableColumns.nameColumn.getIndex()] = pair.getValue();
		model.add(pair, row);
	}

	@SuppressWarnings("unchecked")
	public Pair<String, String> getSelectedItem() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return null;
		}
		Object item = model.items.get(table.convertRowIndexToModel(row));
		return item instanceof Pair ? (Pair<String, String>) item : null;
	}

	public void selectRow(int row) {
		if (row < 0) {
			table.clearSelection();
		} else {
			int view = table.convertRowIndexToView(row);
			table.setRowSelectionInterval(view, view);
		}
	}

	public void setColumnReadOnly(int column) {
		readOnly.add(column);
	}

	public Set<Integer> getOptions() {
		return new LinkedHashSet<>(readOnly);
	}

	public void setOptions(Set<Integer> columns) {
		readOnly.addAll(columns);
	}

	public void refresh() {
		for (int row = 0; row < model.getRowCount(); row++) {
			Marker m = model.getItem(row);
			if (m != null) {
				Object[] values = rowOf(m);
				for (int column = 0; column < values.length; column++) {
					model.setValueAt(values[column], row, column);
				}
			}
		}
		model.fireTableDataChanged();
	}
}
