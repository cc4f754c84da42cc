package unnamed;

public enum TraversalOrder {
	DEPTH_FIRST
}
