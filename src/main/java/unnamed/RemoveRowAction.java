package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowAction implements ActionListener {

	final RecordHistoryPanel owner;

	RemoveRowAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		int[] rows = owner.table.getSelectedRows();
		for (int i = rows.length - 1; i >= 0; i--) {
			owner.timesheet.getHistory().remove(rows[i]);
			owner.tableModel.removeRow(rows[i]);
		}
	}
}
