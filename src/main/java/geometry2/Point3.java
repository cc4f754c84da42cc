package geometry2;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

public interface Point3 {

	double getX();

	double getY();

	double getZ();

	boolean isApproxEqual(Point3 other);

	default Point3d asTuple() {
		return new Point3d(getX(), getY(), getZ());
	}

	default Vector3d asVector() {
		return new Vector3d(getX(), getY(), getZ());
	}
}
