package unnamed;

import java.awt.image.BufferedImage;

public class Tile {

	public static final int DEFAULT = BufferedImage.TYPE_INT_ARGB;

	private final Document2 document;
	private final TileFactory factory;
	private final BufferedImage source;
	private final double start;
	private final double size;
	private final int type;
	private BufferedImage image;

	public Tile(Document2 document, TileFactory factory, BufferedImage source, double start, double size, int type) {
		this.document = document;
		this.factory = factory;
		this.source = source;
		this.start = start;
		this.size = size;
		this.type = type;
	}

	public void load() {
		image = factory.createTile(source, (int) start, (int) Math.ceil(size), 1, type);
	}

	public void load(long maxBytes) {
		if (source == null)
			return;
		double full = 4.0 * Math.ceil(size) * source.getHeight();
		image = factory.createTile(source, (int) start, (int) Math.ceil(size), Math.sqrt(Math.max(0, maxBytes) / full), type);
	}

	public long getByteCount() {
		return image == null ? 0 : 4L * image.getWidth() * image.getHeight();
	}

	public BufferedImage getImage() {
		return image;
	}

	public Document2 getDocument() {
		return document;
	}
}
