package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Cuts a tile out of a source image: a strip of full height, scaled down when memory is short. */
public class TileFactory {

	/**
	 * The strip of the source from x that is width pixels wide (cut at the source's right edge),
	 * scaled by the factor (at most 1), as an image of the type; null without a source or pixels.
	 */
	public BufferedImage createTile(BufferedImage source, int x, int width, double scale, int type) {
		if (source == null || x >= source.getWidth())
			return null;
		int w = Math.min(width, source.getWidth() - x);
		if (w <= 0)
			return null;
		double s = Math.min(1, scale);
		int tw = Math.max(1, (int) Math.round(w * s));
		int th = Math.max(1, (int) Math.round(source.getHeight() * s));
		BufferedImage tile = new BufferedImage(tw, th, type);
		Graphics2D g = tile.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(source, 0, 0, tw, th, x, 0, x + w, source.getHeight(), null);
		g.dispose();
		return tile;
	}
}
