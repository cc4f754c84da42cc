package geometry2;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A three-component value read in double precision: the common view of points and vectors.
 */
public interface Point3 {

	double getX();

	double getY();

	double getZ();

	boolean isApproxEqual(Point3 other);

	/** A new vecmath point with this value's components. */
	default Point3d asTuple() {
		return new Point3d(getX(), getY(), getZ());
	}

	/** A new vecmath vector with this value's components. */
	default Vector3d asVector() {
		return new Vector3d(getX(), getY(), getZ());
	}
}
