package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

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
