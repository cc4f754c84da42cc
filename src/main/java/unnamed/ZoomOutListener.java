package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ZoomOutListener extends MouseAdapter {

	private final ZoomPanel owner;

	public ZoomOutListener(ZoomPanel owner) {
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
