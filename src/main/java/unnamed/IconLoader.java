package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public final class IconLoader {

	private IconLoader() {
	}

	public static ImageIcon load(String folder, String name, int size) {
		String path = path(folder, name);
		BufferedImage image = loadImage(path);
		if (image == null) {
			return new ImageIcon(new BufferedImage(Math.max(size, 1), Math.max(size, 1), BufferedImage.TYPE_INT_ARGB));
		}
		Image scaled = image.getWidth() == size && image.getHeight() == size ? image
				: image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		return new ImageIcon(scaled, path);
	}

	public static ImageIcon getIcon(String folder, String name, int size) {
		return load(folder, name, size);
	}

	public static ImageIcon loadIcon(String folder, String name, int size) {
		return load(folder, name, size);
	}

	public static ImageIcon loadIcon(String name, int size) {
		return load("", name, size);
	}

	public static ImageIcon createIcon(String folder, String name, int size) {
		return load(folder, name, size);
	}

	public static BufferedImage loadImage(String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		try (InputStream in = IconLoader.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path)) {
			return in == null ? null : ImageIO.read(in);
		} catch (IOException e) {
			Log.logger.warn("Can't read image " + path, e);
			return null;
		}
	}

	private static String path(String folder, String name) {
		if (name == null) {
			return "";
		}
		if (folder == null || folder.isEmpty()) {
			return name;
		}
		return folder.endsWith("/") ? folder + name : folder + "/" + name;
	}
}
