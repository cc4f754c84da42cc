package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The alternative mode radio button of a record history window: turns on the mode combo and the
 * button that reveals the event details.
 */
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
