package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageScaler {

	public static Image scale(URL url, int size) {
		try {
			final BufferedImage image = url == null ? null : ImageIO.read(url);
			return image == null ? null : image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		} catch (IOException e) {
			Log.logger.debug(e.getMessage());
			return null;
		}
	}
}
