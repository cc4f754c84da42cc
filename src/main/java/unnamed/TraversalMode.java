package unnamed;

/** How a {@link TreeNode} search goes: over the direct children only, or depth-first over all nodes below. */
public enum TraversalMode {
	CHILD_DIRECT, DFS
}
