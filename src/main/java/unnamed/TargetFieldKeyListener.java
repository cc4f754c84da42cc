package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TargetFieldKeyListener extends KeyAdapter {
	private final DuplicateFinderFrame2 owner;

	public TargetFieldKeyListener(DuplicateFinderFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		owner.updateButtonStates();
	}
}
