package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import org.jogamp.vecmath.Tuple3d;

public class AngularGrid {
	private final MutablePoint3d eye;
	private final MutableVector3d forward;
	private final MutableVector3d right = new MutableVector3d();
	private final MutableVector3d up = new MutableVector3d();
	private final double halfX;
	private final double halfY;
	private final double near;
	private final double far;

	public AngularGrid(MutablePoint3d eye, MutableVector3d direction, MutableVector3d up, double halfX, double halfY,
			double near, double far) {
		this.eye = new MutablePoint3d(eye);
		this.forward = new MutableVector3d(direction);
		this.forward.normalize();
		this.right.cross(this.forward, up);
		this.right.normalize();
		this.up.cross(this.right, this.forward);
		this.halfX = halfX;
		this.halfY = halfY;
		this.near = near;
		this.far = far;
	}

	public MutablePoint3d getEye() {
		return eye;
	}

	public boolean contains(Tuple3d point) {
		MutableVector3d v = new MutableVector3d(point.x - eye.x, point.y - eye.y, point.z - eye.z);
		double distance = v.length();
		double z = v.dot(forward);
		if (distance < near || distance > far || z <= 0)
			return false;
		return Math.atan2(Math.abs(v.dot(right)), z) <= halfX && Math.atan2(Math.abs(v.dot(up)), z) <= halfY;
	}
}
