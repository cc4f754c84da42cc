package unnamed;

import geometry2.Point33;

public final class FrameOutline {

	private FrameOutline() {
	}

	public static Point33[] create(Frame2 frame, double radius, int segments) {
		Point33[] points = new Point33[segments + 1];
		for (int i = 0; i <= segments; i++) {
			double a = 2 * Math.PI * i / segments;
			points[i] = new Point33(frame.toGlobal(radius * Math.cos(a), radius * Math.sin(a), 0));
		}
		return points;
	}
}
