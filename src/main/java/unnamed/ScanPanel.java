package unnamed;

import javax.swing.JPanel;

class ScanPanel extends JPanel {

	final ScanDialog owner;

	ScanPanel(final ScanDialog owner) {
		this.owner = owner;
	}
}
