package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RevealAction implements ActionListener {

	final RecordHistoryPanel owner;

	RevealAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.dialog.setVisible(true);
	}
}
