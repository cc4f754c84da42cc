package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import geometry2.Point2;

class ScanMouseListener extends MouseAdapter {

	final ScanDialog owner;
	final BufferedImage image;

	ScanMouseListener(final ScanDialog owner, final BufferedImage image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (owner.marker == null || e.getComponent().getWidth() == 0 || e.getComponent().getHeight() == 0)
			return;
		float x = (float) e.getX() * image.getWidth() / e.getComponent().getWidth();
		float y = (float) e.getY() * image.getHeight() / e.getComponent().getHeight();
		owner.marker.setPosition(new Point2(x, y));
		owner.rotation = 2 * Math.PI * x / image.getWidth();
		e.getComponent().repaint();
	}
}
