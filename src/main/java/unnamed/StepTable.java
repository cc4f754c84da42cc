package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class StepTable extends JTable {

	public StepTable(SequenceEditor editor, TableModel model) {
		super(model);
	}
}
