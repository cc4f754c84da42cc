package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Vector2;

/**
 * The two view rays of a mouse drag: from the eye through the pixel where the drag started and
 * through the pixel where the mouse is now.
 */
public class DragSegment {

	public final MutableVector3d startDirection = new MutableVector3d();
	public final MutableVector3d endDirection = new MutableVector3d();
	private final MutablePoint3d startOrigin = new MutablePoint3d();
	private final MutablePoint3d endOrigin = new MutablePoint3d();

	/** The rays of the view through the current pixel and the pixel where the drag started. */
	public DragSegment(ScreenComponent view, Vector2 current, Vector2 start, Credentials credentials) {
		view.unproject((int) start.x, (int) start.y, (int) current.x, (int) current.y, credentials, startOrigin, endOrigin,
				startDirection, endDirection);
	}

	/** Where the ray of the drag's start begins. */
	public MutablePoint3d getStartOrigin() {
		return new MutablePoint3d(startOrigin);
	}

	/** Where the ray of the current pixel begins. */
	public MutablePoint3d getEndOrigin() {
		return new MutablePoint3d(endOrigin);
	}

	/** The world point under the drag's start: where its ray meets the plane that faces the eye through the world origin. */
	public MutablePoint3d getStart() {
		return onFacingPlane(startOrigin, startDirection);
	}

	/** The world point under the mouse, on the same plane as {@link #getStart()}. */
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
