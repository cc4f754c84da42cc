package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

class ResultTable extends JTable {

	private static final long serialVersionUID = 1L;

	final ItemEditor owner;

	ResultTable(final ItemEditor owner, final TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
