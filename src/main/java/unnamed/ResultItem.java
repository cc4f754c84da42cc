package unnamed;

import geometry2.MutablePoint3d;

public class ResultItem implements Candidate {

	private final MutablePoint3d point;

	public ResultItem(MutablePoint3d point) {
		this.point = point;
	}

	@Override
	public int getColor() {
		return 0;
	}

	@Override
	public double getX() {
		return point.x;
	}

	@Override
	public double getY() {
		return point.y;
	}

	@Override
	public double getZ() {
		return point.z;
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
