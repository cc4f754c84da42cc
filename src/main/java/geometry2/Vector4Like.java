package geometry2;

public interface Vector4Like {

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

	default double vectorLength() {
		return vectorLengthFloat();
	}

	default double squaredLength() {
		return squaredLengthFloat();
	}

	default void normalizeSelf() {
		normalizeSelfFloat();
	}

	default void normalizeFrom(Vector4Like source) {
		normalizeFromFloat(source);
	}

	default float vectorLengthFloat() {
		return (float) vectorLength();
	}

	default float squaredLengthFloat() {
		return (float) squaredLength();
	}

	default void normalizeSelfFloat() {
		normalizeSelf();
	}

	default void normalizeFromFloat(Vector4Like source) {
		normalizeFrom(source);
	}
}
