package geometry2;

public interface Tuple3 extends Point3 {

	float getXf();

	float getYf();

	float getZf();

	void setX(double x);

	void setY(double y);

	void setZ(double z);

	void setXf(float x);

	void setYf(float y);

	void setZf(float z);

	double vectorLength();

	double squaredLength();

	void normalizeFrom(Tuple3 source);
}
