package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The read-only table model of a catalog editor's entries.
 */
class EntryTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final EntryFrame owner;

	EntryTableModel(final EntryFrame owner, final Object[][] data, final Object[] titles) {
		super(data, titles);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}
}
