package geometry2;

import org.jogamp.vecmath.Point4d;
import org.jogamp.vecmath.Point4f;

/**
 * A mutable 4-D (homogeneous) point with float access and distances to other points.
 */
public interface Point4Source {

	float getXf();

	float getYf();

	float getZf();

	float getWf();

	void setX(double x);

	void setY(double y);

	void setZ(double z);

	void setW(double w);

	void setXf(float x);

	void setYf(float y);

	void setZf(float z);

	void setWf(float w);

	boolean isApproxEqual(Point3 other);

	float distanceTo(Point4Source other);

	float manhattanDistanceTo(Point4Source other);

	float chebyshevDistanceTo(Point4Source other);

	float squaredDistanceTo(Point4Source other);

	/** Sets this point to target's x, y and z divided by its w, with w 1. */
	void projectOnto(Point4Source target);

	/** A new float vecmath point with this point's components. */
	default Point4f asTuple() {
		return new Point4f(getXf(), getYf(), getZf(), getWf());
	}

	/** A new double vecmath point with this point's components. */
	default Point4d asPoint4d() {
		return new Point4d(getXf(), getYf(), getZf(), getWf());
	}
}
