package unnamed;

import geometry2.MutablePoint3d;

import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

public final class CircleMath {

	private CircleMath() {
	}

	public static MutablePoint3d centerThrough(Tuple3f a, Tuple3f b, Tuple3f c) {
		Vector3d ab = new Vector3d(b.x - a.x, b.y - a.y, b.z - a.z), ac = new Vector3d(c.x - a.x, c.y - a.y, c.z - a.z);
		Vector3d n = new Vector3d();
		n.cross(ab, ac);
		double d = 2 * n.lengthSquared();
		if (d < 1e-18)
			return null;
		Vector3d u = new Vector3d(), w = new Vector3d();
		u.cross(n, ab);
		u.scale(ac.lengthSquared());
		w.cross(ac, n);
		w.scale(ab.lengthSquared());
		u.add(w);
		u.scale(1 / d);
		return new MutablePoint3d(a.x + u.x, a.y + u.y, a.z + u.z);
	}

	public static double distanceToCircle(double x, double y, double cx, double cy, double radius) {
		return Math.hypot(x - cx, y - cy) - radius;
	}
}
