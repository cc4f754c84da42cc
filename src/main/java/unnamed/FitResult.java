package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

public class FitResult {

	public Frame2 source;
	public Frame2 target;
	public double error = Double.POSITIVE_INFINITY;

	public static FitResult fit(List<Point33[]> pairs, int mode, boolean inPlane) {
		FitResult result = new FitResult();
		if (pairs == null || pairs.size() < 3)
			return result;
		List<Point33> expected = new ArrayList<>();
		MutablePoint3d from = new MutablePoint3d(), to = new MutablePoint3d();
		for (Point33[] pair : pairs) {
			expected.add(pair[0]);
			from.add(new MutablePoint3d(pair[0].x, pair[0].y, pair[0].z));
			to.add(new MutablePoint3d(pair[1].x, pair[1].y, pair[1].z));
		}
		from.scale(1.0 / pairs.size());
		to.scale(1.0 / pairs.size());
		MutableVector3d normal = NormalEstimator.estimate(expected);
		if (normal == null)
			return result;
		MutableVector3d u = AngleUtil.projectOntoPlane(AngleUtil.direction(expected.get(0), expected.get(1)), normal, true);
		MutableVector3d v = new MutableVector3d();
		v.cross(normal, u);
		result.source = new Frame2();
		result.source.setOrigin(from);
		result.source.setAxes(u, v, false, false);
		result.target = new Frame2(result.source);
		MutableVector3d move = new MutableVector3d(to.x - from.x, to.y - from.y, to.z - from.z);
		if (inPlane)
			move = AngleUtil.projectOntoPlane(new Point33(move), normal, false);
		result.target.setOrigin(new MutablePoint3d(from.x + move.x, from.y + move.y, from.z + move.z));
		double sum = 0;
		for (Point33[] pair : pairs)
			sum += Math.pow(pair[1].x - pair[0].x - move.x, 2) + Math.pow(pair[1].y - pair[0].y - move.y, 2)
					+ Math.pow(pair[1].z - pair[0].z - move.z, 2);
		result.error = Math.sqrt(sum / pairs.size());
		return result;
	}
}
