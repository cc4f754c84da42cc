package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentWatcher implements DocumentListener {

	private final ServerKeyDialog owner;

	DocumentWatcher(ServerKeyDialog owner) {
		this.owner = owner;
	}

	private void update() {
		owner.okButton.setEnabled(!owner.keyField.getText().isBlank());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		update();
	}
}
