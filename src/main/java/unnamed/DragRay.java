package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Vector2;

/**
 * A drag in a view from the press pixel to the current pixel, as two world points: where the rays
 * through the two pixels meet the plane that faces the eye through the world origin.
 */
public class DragRay {

	private final MutablePoint3d start;
	private final MutablePoint3d end;

	public DragRay(ScreenComponent view, Vector2 pointer, Vector2 press, Config config) {
		MutableVector3d direction = new MutableVector3d();
		MutablePoint3d eye = new MutablePoint3d();
		view.getViewport(direction, eye, new MutableVector3d(), null);
		double depth = Math.max(-(eye.x * direction.x + eye.y * direction.y + eye.z * direction.z), 1e-6);
		start = onPlane(eye, direction, depth, view.rayDirection((int) press.x, (int) press.y, config));
		end = onPlane(eye, direction, depth, view.rayDirection((int) pointer.x, (int) pointer.y, config));
	}

	private static MutablePoint3d onPlane(MutablePoint3d eye, MutableVector3d normal, double depth, MutableVector3d ray) {
		double t = depth / Math.max(ray.dot(normal), 1e-6);
		return new MutablePoint3d(eye.x + t * ray.x, eye.y + t * ray.y, eye.z + t * ray.z);
	}

	/** The world point under the press. */
	public MutablePoint3d getStart() {
		return start;
	}

	/** The world point under the pointer. */
	public MutablePoint3d getEnd() {
		return end;
	}
}
