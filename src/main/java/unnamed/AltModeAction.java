package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AltModeAction implements ActionListener {

	final RecordHistoryPanel owner;

	AltModeAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.modeCombo.setEnabled(true);
		owner.revealButton.setEnabled(true);
	}
}
