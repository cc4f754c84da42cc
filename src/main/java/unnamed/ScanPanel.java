package unnamed;

import javax.swing.JPanel;

/**
 * The panel of a scan dialog that holds its input, output, position, option and button panels.
 */
class ScanPanel extends JPanel {

	final ScanDialog owner;

	ScanPanel(final ScanDialog owner) {
		this.owner = owner;
	}
}
