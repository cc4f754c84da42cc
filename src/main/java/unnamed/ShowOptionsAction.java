package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowOptionsAction implements ActionListener {

	final RecordHistoryPanel owner;

	ShowOptionsAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.showDialog(true, true, true, false, false, false);
	}
}
