package unnamed;

public enum TraversalMode {
	CHILD_DIRECT, DFS
}
