package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class maxScale extends KeyAdapter {
	final ProjectChooserDialog owner;

	maxScale(ProjectChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.validateAndUpdate();
	}
}
