package geometry2;

import org.jogamp.vecmath.Point4d;
import org.jogamp.vecmath.Point4f;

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

	void projectOnto(Point4Source target);

	default Point4f asTuple() {
		return new Point4f(getXf(), getYf(), getZf(), getWf());
	}

	default Point4d asPoint4d() {
		return new Point4d(getXf(), getYf(), getZf(), getWf());
	}
}
