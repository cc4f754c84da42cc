package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/** Drawing helpers (smallest form: the icons that the scan windows load). */
public final class Painter {

	private Painter() {
	}

	/** The image at the URL scaled to size x size; an empty icon of that size when it can't be read. */
	public static ImageIcon loadIcon(URL url, int size) {
		try {
			BufferedImage image = url == null ? null : ImageIO.read(url);
			if (image != null)
				return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
	}
}
