package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.Point33;
import geometry2.Vector2;

public final class ImageTracer {

	private static final int SAMPLES = 32;

	private ImageTracer() {
	}

	public static List<Point33[]> traceRectangle(BufferedImage image, double scale, Frame2 frame, double threshold,
			Object mask, Vector2 size, Object unused) {
		double m = ParameterStore.traceMargin, w = size.x - 2 * m, h = size.y - 2 * m;
		List<Point33[]> pairs = new ArrayList<>();
		for (int i = 0; i < SAMPLES; i++) {
			int side = i * 4 / SAMPLES;
			double t = (i % (SAMPLES / 4) + 0.5) / (SAMPLES / 4);
			double[][] sample = { { t * w, 0, 0, -1 }, { w, t * h, 1, 0 }, { w - t * w, h, 0, 1 }, { 0, h - t * h, -1, 0 } };
			double[] s = sample[side];
			trace(image, scale, frame, threshold, s[0], s[1], s[2], s[3], m, pairs);
		}
		return pairs;
	}

	public static List<Point33[]> traceCircle(BufferedImage image, double scale, Frame2 frame, double threshold,
			Object mask, double radius, double startAngle) {
		double m = ParameterStore.traceMargin, r = radius - m;
		List<Point33[]> pairs = new ArrayList<>();
		for (int i = 0; i < SAMPLES; i++) {
			double a = startAngle + 2 * Math.PI * i / SAMPLES, c = Math.cos(a), s = Math.sin(a);
			trace(image, scale, frame, threshold, r * c, r * s, c, s, m, pairs);
		}
		return pairs;
	}

	private static void trace(BufferedImage image, double scale, Frame2 frame, double threshold, double u, double v,
			double nu, double nv, double margin, List<Point33[]> pairs) {
		Boolean inside = null;
		for (double d = -margin; d <= margin; d += scale) {
			Boolean bright = isBright(image, (u + d * nu) / scale, (v + d * nv) / scale, threshold);
			if (bright == null)
				continue;
			if (inside != null && bright != inside) {
				MutablePoint3d found = frame.toGlobal(u + d * nu, v + d * nv, 0);
				pairs.add(new Point33[] { new Point33(frame.toGlobal(u, v, 0)), new Point33(found) });
				return;
			}
			inside = bright;
		}
	}

	private static Boolean isBright(BufferedImage image, double x, double y, double threshold) {
		int px = (int) Math.floor(x), py = (int) Math.floor(y);
		if (px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight())
			return null;
		int rgb = image.getRGB(px, py);
		return (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3.0 >= threshold;
	}
}
