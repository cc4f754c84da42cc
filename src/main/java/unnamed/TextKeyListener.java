package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TextKeyListener extends KeyAdapter {
	private final MainWindow3 owner;

	TextKeyListener(MainWindow3 owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.updateItems();
	}
}
