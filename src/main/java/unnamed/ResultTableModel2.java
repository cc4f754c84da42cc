package unnamed;

import javax.swing.table.DefaultTableModel;

class ResultTableModel2 extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final ConfigPanel owner;

	ResultTableModel2(ConfigPanel owner, Object[][] data, String[] titles) {
		super(data, titles);
		this.owner = owner;
	}
}
