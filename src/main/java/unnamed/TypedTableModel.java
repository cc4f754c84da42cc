/*
 * A DefaultTableModel with column classes fixed by a five-entry array. The first column is
 * Boolean, which JTable draws as a checkbox, and the other four are String.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

class TypedTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// Any index of 5 or more throws, so the model needs at most five columns.
		return columnClasses[columnIndex];
	}

	TypedTableModel(final DuplicateFinderFrame2 c, final Object[][] data, final Object[] titles) {
		super(data, titles);
		owner = c;
	}

	Class[] columnClasses = new Class[] { Boolean.class, String.class, String.class, String.class,
			String.class };

	final DuplicateFinderFrame2 owner;
}
