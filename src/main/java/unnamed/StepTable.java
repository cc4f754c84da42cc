package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of a sequence editor's steps. */
public class StepTable extends JTable {

	public StepTable(SequenceEditor editor, TableModel model) {
		super(model);
	}
}
