package core.imaging;

import javax.imageio.ImageIO;

public final class ImageReader {

	private ImageReader() {
	}

	public static void reset() {
		ImageIO.scanForPlugins();
	}
}
