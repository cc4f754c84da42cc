package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

/** Typing in the duplicate finder's source field takes it as the source folder and checks the fields again. */
public class SourceFieldKeyListener extends KeyAdapter {
	private final DuplicateFinderFrame2 owner;

	public SourceFieldKeyListener(DuplicateFinderFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		owner.sourceDir = new File(owner.sourceField.getText());
		owner.updateButtonStates();
	}
}
