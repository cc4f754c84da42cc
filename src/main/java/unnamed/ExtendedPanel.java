package unnamed;

import javax.swing.JPanel;

/**
 * The panel of a record history window's extended controls, shown while its toggle is selected.
 */
class ExtendedPanel extends JPanel {

	final RecordHistoryPanel owner;

	ExtendedPanel(final RecordHistoryPanel owner) {
		this.owner = owner;
	}
}
