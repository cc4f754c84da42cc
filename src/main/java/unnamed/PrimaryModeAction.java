package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryModeAction implements ActionListener {

	final RecordHistoryPanel owner;

	PrimaryModeAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.modeCombo.setEnabled(false);
		owner.revealButton.setEnabled(false);
	}
}
