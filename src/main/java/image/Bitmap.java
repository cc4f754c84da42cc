package image;

/** A single-channel bitmap (for example a mask): one value per pixel, row by row. */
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

	/** The value at the pixel (0..255). */
	public int getValue(int x, int y) {
		return values[y * width + x] & 0xFF;
	}
}
