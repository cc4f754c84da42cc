package unnamed;

import javax.swing.table.DefaultTableModel;

class ObjectTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final PlanetTableFrame owner;

	ObjectTableModel(final PlanetTableFrame owner, final Object[][] data, final Object[] titles) {
		super(data, titles);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}
}
