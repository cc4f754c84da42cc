package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Options button of a record history window: opens its options window with the added,
 * removed and modified choices.
 */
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
