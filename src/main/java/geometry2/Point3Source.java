package geometry2;

public interface Point3Source extends Point3 {

	float getXf();

	float getYf();

	float getZf();

	void setX(double x);

	void setY(double y);

	void setZ(double z);

	void setXf(float x);

	void setYf(float y);

	void setZf(float z);

	double distanceTo(Point3Source other);

	double manhattanDistanceTo(Point3Source other);

	double chebyshevDistanceTo(Point3Source other);

	double squaredDistanceTo(Point3Source other);

	void projectOnto(Point4Source target);
}
