package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class ActionButtonAction implements ActionListener {

	final RecordHistoryPanel owner;

	ActionButtonAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		Contestant step = owner.nodesByName.get((String) owner.nodeCombo.getSelectedItem());
		Date start = owner.startPicker.getDate();
		Date end = owner.endPicker.getDate();
		owner.timesheet.getHistory().add(new HistoryRecord(owner.timesheet.getHistory().size() + 1,
				owner.nameField2.getText(), step, start.getTime(), end.getTime()));
		owner.tableModel.setRowCount(0);
		owner.loadRows();
	}
}
