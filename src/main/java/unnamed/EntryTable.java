package unnamed;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of its owner window: a table of time or catalog entries, one row selected at a time.
 */
class EntryTable extends JTable {

	private static final long serialVersionUID = 1L;

	final JFrame owner;

	EntryTable(final JFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
