package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of its owner window: the table of a member's links, one row selected at a time.
 */
class RecordTable extends JTable {

	private static final long serialVersionUID = 1L;

	final ItemPickerFrame owner;

	RecordTable(final ItemPickerFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
