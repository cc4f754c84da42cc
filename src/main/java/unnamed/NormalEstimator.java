package unnamed;

import java.util.List;

import geometry2.MutableVector3d;
import geometry2.Point33;

/** The normal of the plane that a polygon's points lie in (Newell's method). */
public final class NormalEstimator {

	private NormalEstimator() {
	}

	/** The unit normal of the polygon through the points, or null when they span no plane. */
	public static MutableVector3d estimate(List<Point33> points) {
		MutableVector3d n = new MutableVector3d();
		for (int i = 0; i < points.size(); i++) {
			Point33 a = points.get(i), b = points.get((i + 1) % points.size());
			n.x += (a.y - b.y) * (a.z + b.z);
			n.y += (a.z - b.z) * (a.x + b.x);
			n.z += (a.x - b.x) * (a.y + b.y);
		}
		if (n.length() < 1e-12)
			return null;
		n.normalize();
		return n;
	}
}
