package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of its owner window: the table of a catalog's bodies, one row selected at a time.
 */
class ObjectTable extends JTable {

	private static final long serialVersionUID = 1L;

	final PlanetTableFrame owner;

	ObjectTable(final PlanetTableFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
