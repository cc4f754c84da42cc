package unnamed;

/** The order in which a tree's nodes are visited level by level. */
public enum Level2 {
	/** All nodes of a level before those of the next level. */
	LEVEL_BY_LEVEL
}
