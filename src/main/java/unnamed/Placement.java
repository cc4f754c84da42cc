package unnamed;

import geometry2.MutablePoint3d;

public class Placement implements Component2 {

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

	public Candidate getCandidate() {
		return new ResultItem(getPoint());
	}

	@Override
	public String toString() {
		return location.point + " " + location.distance;
	}
}
