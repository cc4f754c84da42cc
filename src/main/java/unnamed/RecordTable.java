package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

class RecordTable extends JTable {

	private static final long serialVersionUID = 1L;

	final ItemPickerFrame owner;

	RecordTable(final ItemPickerFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
