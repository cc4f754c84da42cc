package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class ColorUtil {

	private ColorUtil() {
	}

	public static String toHex(Color c) {
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	public static boolean isInteger(Number n) {
		return n instanceof Byte || n instanceof Short || n instanceof Integer || n instanceof Long
				|| n instanceof BigInteger || n instanceof BigDecimal b && b.scale() <= 0;
	}

	public static BufferedImage shade(BufferedImage image, double delta) {
		double f = Math.max(-1, Math.min(1, 2 * delta));
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y), v = argb & 0xff000000;
				for (int shift = 16; shift >= 0; shift -= 8) {
					int c = argb >> shift & 0xff;
					c = (int) Math.round(f > 0 ? c + (255 - c) * f : c * (1 + f));
					v |= c << shift;
				}
				out.setRGB(x, y, v);
			}
		return out;
	}
}
