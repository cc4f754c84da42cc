package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SourceFieldDocumentListener implements DocumentListener {

	final ScanWindow owner;

	SourceFieldDocumentListener(ScanWindow owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		owner.refreshSource();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		owner.refreshSource();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		owner.refreshSource();
	}
}
