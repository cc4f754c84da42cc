package core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public final class Bitmap {

	private final BufferedImage image;
	private final ScaleMode mode;

	private Bitmap(BufferedImage image, ScaleMode mode) {
		this.image = image;
		this.mode = mode;
	}

	public static Bitmap of(BufferedImage image, ScaleMode mode) {
		return new Bitmap(image, mode);
	}

	public Bitmap scaleToWidth(int width, boolean upscale) {
		if (width >= image.getWidth() && !upscale) {
			return this;
		}
		int height = Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
		Image scaled = image.getScaledInstance(width, height, mode.getHints());
		BufferedImage out = new BufferedImage(width, height,
			image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(scaled, 0, 0, null);
		g.dispose();
		return new Bitmap(out, mode);
	}

	public BufferedImage toImage() {
		return image;
	}
}
