package unnamed;

/** A point found by a search or held in a point cloud, with its colour. */
public interface Candidate {

	/** The colour as packed RGB. */
	int getColor();
}
