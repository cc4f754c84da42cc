package unnamed;

import javax.swing.table.DefaultTableModel;

class ResultModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final ItemEditor owner;

	ResultModel(final ItemEditor owner, final Object[][] data, final Object[] titles) {
		super(data, titles);
		this.owner = owner;
	}
}
