package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseHandler extends MouseAdapter {

	private final AboutFrame frame;

	public MouseHandler(AboutFrame frame) {
		this.frame = frame;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		AboutFrame.dragPoint = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		AboutFrame.dragPoint = null;
	}
}
