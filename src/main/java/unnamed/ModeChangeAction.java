package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeChangeAction implements ActionListener {

	final RecordHistoryPanel owner;

	ModeChangeAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.statusLabel.setText(String.valueOf(owner.modeCombo.getSelectedItem()));
	}
}
