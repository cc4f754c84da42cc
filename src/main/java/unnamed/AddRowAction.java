package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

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
