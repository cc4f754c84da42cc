package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TargetFieldDocumentListener implements DocumentListener {

	final ScanWindow owner;

	TargetFieldDocumentListener(ScanWindow owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		owner.refreshValidity();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		owner.refreshValidity();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		owner.refreshValidity();
	}
}
