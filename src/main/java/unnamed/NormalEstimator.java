package unnamed;

import java.util.List;

import geometry2.MutableVector3d;
import geometry2.Point33;

public final class NormalEstimator {

	private NormalEstimator() {
	}

	public static MutableVector3d estimate(List<Point33> points) {
		MutableVector3d n = PolygonMath.normal(points);
		return n.lengthSquared() > 0 ? n : null;
	}
}
