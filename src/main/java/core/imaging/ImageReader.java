package core.imaging;

import javax.imageio.ImageIO;

/** The image reading of the process. */
public final class ImageReader {

	private ImageReader() {
	}

	/** Looks for image readers again, so that readers added since are used. */
	public static void reset() {
		ImageIO.scanForPlugins();
	}
}
