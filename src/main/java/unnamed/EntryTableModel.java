package unnamed;

import javax.swing.table.DefaultTableModel;

class EntryTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final EntryFrame owner;

	EntryTableModel(final EntryFrame owner, final Object[][] data, final Object[] titles) {
		super(data, titles);
		this.owner = owner;
	}

	EntryTableModel(final java.util.List<CacheEntry> entries) {
		this.owner = null;
		this.entries = entries;
		setColumnIdentifiers(ImportColumn.values());
	}

	private java.util.List<CacheEntry> entries;

	public void clear() {
		entries.clear();
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return entries == null ? super.getRowCount() : entries.size();
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		return entries == null ? super.getValueAt(row, column) : ImportColumn.values()[column].valueOf(entries.get(row));
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return entries != null && column == ImportColumn.selectionColumn.getIndex() ? Boolean.class : Object.class;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}
}
