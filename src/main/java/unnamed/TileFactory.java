package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class TileFactory {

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
