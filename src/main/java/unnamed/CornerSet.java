package unnamed;

import java.util.Objects;

import geometry2.Point2;
import geometry2.Point33;

public class CornerSet {

	public Point33 point1 = new Point33();
	public Point2 vector1 = new Point2();
	public Point33 point2 = new Point33();
	public Point2 vector2 = new Point2();

	public CornerSet() {
	}

	public CornerSet(CornerSet other) {
		set(other);
	}

	public void set(CornerSet other) {
		point1 = new Point33(other.point1);
		vector1 = new Point2(other.vector1);
		point2 = new Point33(other.point2);
		vector2 = new Point2(other.vector2);
	}

	public void reset() {
		set(new CornerSet());
	}

	public void setPoint1(Point33 point) {
		point1 = new Point33(point);
	}

	public void setPoint2(Point33 point) {
		point2 = new Point33(point);
	}

	public void setVector1(Point2 vector) {
		vector1 = new Point2(vector);
	}

	public void setVector2(Point2 vector) {
		vector2 = new Point2(vector);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CornerSet other && Objects.equals(point1, other.point1) && Objects.equals(vector1, other.vector1)
				&& Objects.equals(point2, other.point2) && Objects.equals(vector2, other.vector2);
	}

	@Override
	public int hashCode() {
		return Objects.hash(point1, vector1, point2, vector2);
	}
}
