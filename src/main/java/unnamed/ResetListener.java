package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on a zoom panel's button: a hand cursor on its workspace's view while the mouse is
 * over the button, the default tool again when it leaves.
 */
public class ResetListener extends MouseAdapter {

	private final ZoomPanel owner;

	public ResetListener(ZoomPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		owner.setHandCursor();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		owner.runCommand();
	}
}
