package image;

public class Bitmap {

	private final int width;
	private final int height;
	private final byte[] values;

	public Bitmap(int width, int height, byte[] values) {
		this.width = width;
		this.height = height;
		this.values = values;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getValue(int x, int y) {
		return values[y * width + x] & 0xFF;
	}

	public static Bitmap fromImage(java.awt.image.BufferedImage image, ColorType type) {
		int w = image.getWidth(), h = image.getHeight();
		byte[] values = new byte[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int c = image.getRGB(x, y);
				values[y * w + x] = (byte) (type == ColorType.ARGB ? c >>> 24
						: (299 * (c >> 16 & 0xFF) + 587 * (c >> 8 & 0xFF) + 114 * (c & 0xFF)) / 1000);
			}
		return new Bitmap(w, h, values);
	}

	public boolean hasValues() {
		return values != null && width > 0 && height > 0 && values.length == width * height;
	}

	public java.awt.image.BufferedImage toImage() {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
				java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
		image.getRaster().setDataElements(0, 0, width, height, values);
		return image;
	}
}
