package unnamed;

import java.util.List;

import geometry2.MutableVector3d;
import geometry2.Point33;

/** The normal of the plane that a polygon's points lie in ({@link PolygonMath#normal}). */
public final class NormalEstimator {

	private NormalEstimator() {
	}

	/** The unit normal of the polygon through the points, or null when they span no plane. */
	public static MutableVector3d estimate(List<Point33> points) {
		MutableVector3d n = PolygonMath.normal(points);
		return n.lengthSquared() > 0 ? n : null;
	}
}
