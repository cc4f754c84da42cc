package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a sequence editor's steps: shown, not edited in place. */
public class StepTableModel extends DefaultTableModel {

	public StepTableModel(SequenceEditor editor, Object[][] rows, Object[] columnNames) {
		super(rows, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
