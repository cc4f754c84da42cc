package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter {

	final ContentFrame owner;

	FrameCloseListener(ContentFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		owner.getContent().setActive(false);
	}
}
