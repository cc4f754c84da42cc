package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ZoomInListener extends MouseAdapter {

	private final ZoomPanel owner;

	public ZoomInListener(ZoomPanel owner) {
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
