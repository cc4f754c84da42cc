package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Vector2;

public class DragSegment {

	public final MutableVector3d startDirection = new MutableVector3d();
	public final MutableVector3d endDirection = new MutableVector3d();
	private final MutablePoint3d startOrigin = new MutablePoint3d();
	private final MutablePoint3d endOrigin = new MutablePoint3d();

	public DragSegment(ScreenComponent view, Vector2 current, Vector2 start, Credentials credentials) {
		view.unproject((int) start.x, (int) start.y, (int) current.x, (int) current.y, credentials, startOrigin, endOrigin,
				startDirection, endDirection);
	}

	public MutablePoint3d getStartOrigin() {
		return new MutablePoint3d(startOrigin);
	}

	public MutablePoint3d getEndOrigin() {
		return new MutablePoint3d(endOrigin);
	}

	public MutablePoint3d getStart() {
		return onFacingPlane(startOrigin, startDirection);
	}

	public MutablePoint3d getEnd() {
		return onFacingPlane(endOrigin, endDirection);
	}

	private MutablePoint3d onFacingPlane(MutablePoint3d origin, MutableVector3d ray) {
		MutableVector3d normal = new MutableVector3d(startDirection);
		normal.add(endDirection);
		normal.normalize();
		double depth = -(origin.x * normal.x + origin.y * normal.y + origin.z * normal.z);
		double t = depth / Math.max(ray.dot(normal), 1e-6);
		return new MutablePoint3d(origin.x + t * ray.x, origin.y + t * ray.y, origin.z + t * ray.z);
	}
}
