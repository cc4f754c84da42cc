package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * The Add row button of a record history window: records the window's own step, under its name,
 * for the span of the start and end pickers, and shows it in the table.
 */
class AddRowAction implements ActionListener {

	final RecordHistoryPanel owner;

	AddRowAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		Date start = owner.startPicker.getDate();
		Date end = owner.endPicker.getDate();
		owner.timesheet.getHistory().add(new HistoryRecord(owner.timesheet.getHistory().size() + 1,
				owner.nameField.getText(), owner.timesheet, start.getTime(), end.getTime()));
		owner.tableModel.setRowCount(0);
		owner.loadRows();
	}
}
