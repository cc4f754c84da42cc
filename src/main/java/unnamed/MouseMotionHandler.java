package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class MouseMotionHandler extends MouseMotionAdapter {

	private final AboutFrame frame;

	public MouseMotionHandler(AboutFrame frame) {
		this.frame = frame;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (AboutFrame.dragPoint != null) {
			Point location = frame.getLocation();
			frame.setLocation(location.x + e.getX() - AboutFrame.dragPoint.x, location.y + e.getY() - AboutFrame.dragPoint.y);
		}
	}
}
