package image;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

/**
 * A rendered image as a renderer hands it out, with the file it was rendered from (null when not
 * known); invalid when nothing could be rendered.
 */
public class CachedBitmap {

	private final BufferedImage image;
	private final Path path;

	public CachedBitmap(BufferedImage image) {
		this(image, null);
	}

	public CachedBitmap(BufferedImage image, Path path) {
		this.image = image;
		this.path = path;
	}

	/** The file that the image was rendered from, or null. */
	public Path getPath() {
		return path;
	}

	/** True when it holds an image. */
	public boolean isValid() {
		return image != null;
	}

	public BufferedImage toBufferedImage() {
		return image;
	}
}
