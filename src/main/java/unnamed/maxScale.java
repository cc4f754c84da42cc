package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** The project name field of a {@link ProjectChooserDialog}: each typed key validates the name and the paths again. */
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
