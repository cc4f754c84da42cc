package unnamed;

import geometry2.MutablePoint3d;

/** Where something was placed: the ray hit (point and distance along the ray) that put it there. */
public class Placement implements Component2 {

	/** The entity the point was picked on (repainted when the pick is used), or null. */
	public Entity frame;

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

	/** The picked point as a point to fit. */
	public Candidate getCandidate() {
		return new ResultItem(getPoint());
	}

	@Override
	public String toString() {
		return location.point + " " + location.distance;
	}
}
