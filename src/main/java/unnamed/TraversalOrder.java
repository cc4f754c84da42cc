package unnamed;

/** The order in which a tree traversal visits its nodes. */
public enum TraversalOrder {
	DEPTH_FIRST
}
