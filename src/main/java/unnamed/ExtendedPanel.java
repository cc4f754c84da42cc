package unnamed;

import javax.swing.JPanel;

class ExtendedPanel extends JPanel {

	final RecordHistoryPanel owner;

	ExtendedPanel(final RecordHistoryPanel owner) {
		this.owner = owner;
	}
}
