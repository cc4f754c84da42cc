/*
 * A DefaultTableModel built from row data and column titles. It refuses every edit and keeps a
 * reference to its owning dialog.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel extends DefaultTableModel {

	NonEditableTableModel(final TimesheetDialog c, final Object[][] data, final Object[] titles) {
		super(data, titles);
		owner = c;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}

	final TimesheetDialog owner;
}
