package image;

import java.awt.image.BufferedImage;

/** A rendered image as a renderer hands it out; invalid when nothing could be rendered. */
public class CachedBitmap {

	private final BufferedImage image;

	public CachedBitmap(BufferedImage image) {
		this.image = image;
	}

	/** True when it holds an image. */
	public boolean isValid() {
		return image != null;
	}

	public BufferedImage toBufferedImage() {
		return image;
	}
}
