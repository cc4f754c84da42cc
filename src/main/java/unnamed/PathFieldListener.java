package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PathFieldListener implements DocumentListener {

	final ScanDialog owner;

	PathFieldListener(final ScanDialog owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		owner.updateValidity();
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		owner.updateValidity();
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		owner.updateValidity();
	}
}
