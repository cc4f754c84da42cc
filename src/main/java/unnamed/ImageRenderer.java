package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import image.CachedBitmap;

public class ImageRenderer {

	private final Document2 document;

	public ImageRenderer(Document2 document) {
		this.document = document;
	}

	private final java.util.Map<EditMode, CachedBitmap> caches = new java.util.concurrent.ConcurrentHashMap<>();

	public CachedBitmap getCache(EditMode mode) {
		return caches.compute(mode, (m, c) -> c != null && !c.isCleared() ? c : CachedBitmap.loading(() -> render(m).toBufferedImage()));
	}

	public Path getOutputDir() {
		return document.getOutputDir();
	}

	public core.ResourceFile resolve(EditMode mode, core.DigestMode digest) {
		java.io.File file = document.imageFile();
		return mode.equals(EditMode.IMAGE) && file != null ? new core.ResourceFile(file.toPath()) : null;
	}

	public CachedBitmap render(EditMode mode, image.DigestMode digest) {
		java.io.File file = document.imageFile();
		return new CachedBitmap(render(mode).toBufferedImage(), file == null ? null : file.toPath());
	}

	public CachedBitmap render(EditMode mode) {
		BufferedImage src = document.getImage();
		if (src == null || !mode.isRendered()) {
			return new CachedBitmap(null);
		}
		src = ImageIo.convert(src);
		int w = src.getWidth(), h = src.getHeight();
		if (mode.equals(EditMode.INVERT)) {
			BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					out.setRGB(x, y, src.getRGB(x, y) ^ 0x00FFFFFF);
			return new CachedBitmap(out);
		}
		if (mode.equals(EditMode.GRAY) || mode.equals(EditMode.BINARY) || mode.equals(EditMode.OUTLINE)) {
			int[][] grey = new int[h][w];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int c = src.getRGB(x, y);
					grey[y][x] = ImageIo.gray(c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff);
				}
			BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int v = grey[y][x];
					if (mode.equals(EditMode.BINARY))
						v = v >= 128 ? 255 : 0;
					else if (mode.equals(EditMode.OUTLINE))
						v = Math.min(255, Math.abs(grey[y][Math.min(x + 1, w - 1)] - v) + Math.abs(grey[Math.min(y + 1, h - 1)][x] - v));
					out.setRGB(x, y, src.getRGB(x, y) & 0xff000000 | v << 16 | v << 8 | v);
				}
			return new CachedBitmap(out);
		}
		if (mode.equals(EditMode.CROP)) {
			return new CachedBitmap(ImageIo.convert(src.getSubimage(w / 4, h / 4, Math.max(1, w / 2), Math.max(1, h / 2)), true,
				BufferedImage.TYPE_INT_ARGB));
		}
		AffineTransform t = new AffineTransform();
		int outW = w, outH = h;
		if (mode.equals(EditMode.ROTATE)) {
			outW = h;
			outH = w;
			t.translate(h, 0);
			t.quadrantRotate(1);
		} else if (mode.equals(EditMode.MIRROR)) {
			t.translate(w, 0);
			t.scale(-1, 1);
		} else if (mode.equals(EditMode.SCALE)) {
			outW = Math.max(1, w / 2);
			outH = Math.max(1, h / 2);
			t.scale(0.5, 0.5);
		} else if (mode.equals(EditMode.TILT)) {
			double c = Math.cos(Math.PI / 4);
			outW = (int) Math.ceil((w + h) * c);
			outH = outW;
			t.translate(outW / 2.0, outH / 2.0);
			t.rotate(Math.PI / 4);
			t.translate(-w / 2.0, -h / 2.0);
		} else if (mode.equals(EditMode.SKEW)) {
			outW = w + h / 2;
			t.translate(h / 2.0, 0);
			t.shear(-0.5, 0);
		}
		BufferedImage out = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, mode.equals(EditMode.QUALITY) ? RenderingHints.VALUE_INTERPOLATION_BICUBIC
				: RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		if (mode.equals(EditMode.QUALITY))
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(src, t, null);
		g.dispose();
		return new CachedBitmap(out);
	}

	public Path getFile(EditMode mode) {
		boolean jpg = mode.equals(EditMode.PREVIEW) || mode.equals(EditMode.SMALL) || mode.equals(EditMode.TILE)
				|| mode.equals(EditMode.RESULT);
		return getOutputDir().resolve(mode.toString().toLowerCase() + (jpg ? ImageFormat.JPG : ImageFormat.PNG).getExtension());
	}

	public Path render(EditMode mode, ChannelKind channel, ResolutionLevel level) {
		return getOutputDir().resolve(new NameBuilder(document).prefix() + (mode == null ? "" : mode.toString().toLowerCase() + "_")
				+ channel.toString().toLowerCase() + "_" + level.toString().toLowerCase() + ".png");
	}
}
