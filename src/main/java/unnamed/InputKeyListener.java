package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Applies the filter of its panel as each key is typed into the input field.
 */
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
