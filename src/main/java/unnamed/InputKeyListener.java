package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InputKeyListener extends KeyAdapter {
	final FilterPanel owner;

	InputKeyListener(FilterPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
			owner.commitInput();
		}
	}
}
