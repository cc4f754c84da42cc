package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TableMouseListener2 implements MouseListener {

	final MouseListener owner;

	TableMouseListener2(final MouseListener owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		owner.mouseClicked(e);
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		owner.mousePressed(e);
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		owner.mouseReleased(e);
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
		owner.mouseEntered(e);
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		owner.mouseExited(e);
	}
}
