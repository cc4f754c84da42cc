package unnamed;

import geometry2.Size;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class ImageIo {

	private ImageIo() {
	}

	public static Path toPath(String text) {
		return Paths.get(text);
	}

	public static BufferedImage read(Path path) {
		try {
			BufferedImage img = ImageIO.read(path.toFile());
			if (img == null)
				Log.logger.error("no image reader for " + path);
			return img;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return null;
		}
	}

	public static BufferedImage read(java.net.URL url) {
		if (url == null)
			return null;
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return null;
		}
	}

	public static Dimension readSize(File file) {
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			if (in == null)
				return null;
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				return null;
			ImageReader reader = readers.next();
			try {
				reader.setInput(in);
				return new Dimension(reader.getWidth(0), reader.getHeight(0));
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static Dimension sizeOf(String fileName) {
		return readSize(new File(fileName));
	}

	public static boolean write(BufferedImage image, File file, ImageFormat format) {
		try {
			BufferedImage out = image;
			if (format == ImageFormat.JPG && image.getColorModel().hasAlpha())
				out = convert(image, true, BufferedImage.TYPE_INT_RGB);
			if (ImageIO.write(out, format.getName(), file))
				return true;
			Log.logger.error("no image writer for " + format);
		} catch (IOException | RuntimeException e) {
			Log.logger.error(e.toString());
		}
		return false;
	}

	public static boolean write(BufferedImage image, Path path, ImageFormat format) {
		return write(image, path.toFile(), format);
	}

	public static boolean save(BufferedImage image, Path path, ImageFormat format) {
		return write(image, path, format);
	}

	public static boolean save(BufferedImage image, String fileName, ImageFormat format) {
		return write(image, new File(fileName), format);
	}

	public static BufferedImage convert(BufferedImage image, boolean copy, int type) {
		if (!copy && image.getType() == type)
			return image;
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), type);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	public static BufferedImage convert(BufferedImage image) {
		return convert(image, false, BufferedImage.TYPE_INT_ARGB);
	}

	public static BufferedImage scale(BufferedImage image, int width, int height, int hints) {
		Image scaled = image.getScaledInstance(width, height, hints);
		int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage out = new BufferedImage(width, height, type);
		Graphics2D g = out.createGraphics();
		g.drawImage(scaled, 0, 0, null);
		g.dispose();
		return out;
	}

	public static boolean scale(BufferedImage image, int max, boolean upscale, BiFunction<Size, BufferedImage, Boolean> callback) {
		double f = (double) max / Math.max(image.getWidth(), image.getHeight());
		if (f > 1 && !upscale)
			f = 1;
		int w = Math.max(1, (int) Math.round(image.getWidth() * f)), h = Math.max(1, (int) Math.round(image.getHeight() * f));
		BufferedImage scaled = w == image.getWidth() && h == image.getHeight() ? image : resize(image, w, h);
		return callback.apply(new Size(w, h), scaled);
	}

	public static BufferedImage resize(BufferedImage image, int width, int height) {
		int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage out = new BufferedImage(width, height, type);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return out;
	}

	public static int brightness(int r, int g, int b) {
		return (int) Math.round(Math.sqrt(r * r + g * g + b * b));
	}

	public static int gray(int r, int g, int b) {
		return (r * 299 + g * 587 + b * 114 + 500) / 1000;
	}

	public static int getAlpha(Color color) {
		return color.getAlpha();
	}

	public static int colorOf(int r, int g, int b, int a) {
		return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	public static int colorOfBytes(byte a, byte r, byte g, byte b) {
		return colorOf(r, g, b, a);
	}

	public static int channelValue(int color, Channel channel) {
		return color >>> channel.shift & 0xFF;
	}

	public static int setChannel(int color, Channel channel, int value) {
		return color & ~(0xFF << channel.shift) | (value & 0xFF) << channel.shift;
	}
}
