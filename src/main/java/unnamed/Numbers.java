package unnamed;

import geometry2.Size;

/** Number helpers. */
public final class Numbers {

	private Numbers() {
	}

	/**
	 * Maps a pixel of an image whose x runs over [from, to) onto an image {@code size} wide that
	 * holds it inside a border of {@code border} pixels; both axes take the same scale.
	 */
	public static Size mapPoint(int x, int y, int from, int to, int border, int size) {
		double scale = (double) (size - 2 * border) / (to - from);
		return new Size(border + (int) ((x - from) * scale), border + (int) ((y - from) * scale));
	}

	/** The stored angle (radians) as the value shown (degrees). */
	public static Double toValue(double radians) {
		return Math.toDegrees(radians);
	}

	/** The value shown (degrees) as the stored angle (radians). */
	public static double fromValue(double degrees) {
		return Math.toRadians(degrees);
	}
}
