package unnamed;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

class EntryTable extends JTable {

	private static final long serialVersionUID = 1L;

	final JFrame owner;

	EntryTable(final JFrame owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
