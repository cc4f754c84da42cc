package unnamed;

import javax.swing.table.DefaultTableModel;

public class StepTableModel extends DefaultTableModel {

	public StepTableModel(SequenceEditor editor, Object[][] rows, Object[] columnNames) {
		super(rows, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
