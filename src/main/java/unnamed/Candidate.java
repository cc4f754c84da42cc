package unnamed;

import geometry2.Point33;

public interface Candidate {

	int getColor();

	double getX();

	double getY();

	double getZ();

	int getLevel();

	default int getIndex() {
		return 0;
	}

	default float getFloatX() {
		return (float) getX();
	}

	default float getFloatY() {
		return (float) getY();
	}

	default float getFloatZ() {
		return (float) getZ();
	}

	default Point33 getPosition() {
		return new Point33(getFloatX(), getFloatY(), getFloatZ());
	}
}
