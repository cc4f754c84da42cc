package unnamed;

import java.awt.image.BufferedImage;

import geometry2.Point2;

public class ImageMarker {

	BufferedImage image;
	private Point2 position;

	public ImageMarker(BufferedImage image) {
		this.image = image;
	}

	public Point2 getPosition() {
		return position;
	}

	public void setPosition(Point2 position) {
		this.position = position;
	}
}
