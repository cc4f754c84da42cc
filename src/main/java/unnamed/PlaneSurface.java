package unnamed;

import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

public class PlaneSurface implements Surface {

	private final Vector3d point;
	private final Vector3d normal = new Vector3d();

	public PlaneSurface(Tuple3f a, Tuple3f b, Tuple3f c) {
		point = new Vector3d(a.x, a.y, a.z);
		Vector3d ab = new Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
		Vector3d ac = new Vector3d(c.x - a.x, c.y - a.y, c.z - a.z);
		normal.cross(ab, ac);
		if (normal.length() > 0)
			normal.normalize();
	}

	@Override
	public boolean isValid() {
		return normal.length() > 0;
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		return Math.abs(signedDistance(x, y, z));
	}

	private double signedDistance(double x, double y, double z) {
		return (x - point.x) * normal.x + (y - point.y) * normal.y + (z - point.z) * normal.z;
	}

	@Override
	public boolean intersects(Bounds bounds) {
		if (!Bounds.isValid(bounds))
			return false;
		boolean below = false, above = false;
		for (geometry2.Point33 p : bounds.getCorners(true)) {
			double d = signedDistance(p.x, p.y, p.z);
			below |= d <= 0;
			above |= d >= 0;
		}
		return below && above;
	}
}
