package unnamed;

import geometry2.Size;

public final class Numbers {

	private Numbers() {
	}

	public static Size mapPoint(int x, int y, int from, int to, int border, int size) {
		double scale = (double) (size - 2 * border) / (to - from);
		return new Size(border + (int) ((x - from) * scale), border + (int) ((y - from) * scale));
	}

	public static Double toValue(double radians) {
		return Math.toDegrees(radians);
	}

	public static double fromValue(double degrees) {
		return Math.toRadians(degrees);
	}
}
