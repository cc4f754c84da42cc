package unnamed;

import geometry2.MutablePoint3d;

/** Where something was placed: the ray hit (point and distance along the ray) that put it there. */
public class Placement {

	private final RayHit location;

	public Placement(RayHit location) {
		this.location = location;
	}

	public Placement(Placement other) {
		this(new RayHit(new MutablePoint3d(other.location.point), other.location.distance));
	}

	public RayHit getLocation() {
		return location;
	}

	public MutablePoint3d getPoint() {
		return location.getPoint();
	}

	@Override
	public String toString() {
		return location.point + " " + location.distance;
	}
}
