package unnamed;

import geometry2.Point33;

/** A point found by a search or held in a point cloud, with its colour. */
public interface Candidate {

	/** The colour as packed RGB. */
	int getColor();

	double getX();

	double getY();

	double getZ();

	/** The level of the tree that holds the point. */
	int getLevel();

	/** The number of the point in its scan; 0 when the point has none. */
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

	/** The position as a new point. */
	default Point33 getPosition() {
		return new Point33(getFloatX(), getFloatY(), getFloatZ());
	}
}
