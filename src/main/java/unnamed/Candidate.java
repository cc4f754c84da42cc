package unnamed;

/** A point found by a search or held in a point cloud, with its colour. */
public interface Candidate {

	/** The colour as packed RGB. */
	int getColor();

	int getX();

	int getY();

	int getZ();

	/** The level of the tree that holds the point. */
	int getLevel();
}
