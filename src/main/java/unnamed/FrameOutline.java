package unnamed;

import geometry2.Point33;

/** The outline that marks a frame in the scene: a circle about the frame's origin, in its plane. */
public final class FrameOutline {

	private FrameOutline() {
	}

	/** The points of the circle of the radius, split into the number of segments (the first point is repeated at the end). */
	public static Point33[] create(Frame2 frame, double radius, int segments) {
		Point33[] points = new Point33[segments + 1];
		for (int i = 0; i <= segments; i++) {
			double a = 2 * Math.PI * i / segments;
			points[i] = new Point33(frame.toGlobal(radius * Math.cos(a), radius * Math.sin(a), 0));
		}
		return points;
	}
}
