package unnamed;

/** A report tree loaded from a folder by a ReportLoader. */
public class Report {

	private final Node2 root;
	private long nodeCount;
	private int maxDepth;

	public Report(Node2 root) {
		this.root = root;
		root.visit(node -> {
			nodeCount++;
			maxDepth = Math.max(maxDepth, ((Node2) node).getDepth());
			return true;
		});
	}

	public Node2 getRoot() {
		return root;
	}

	public long getNodeCount() {
		return nodeCount;
	}

	/** The deepest level below the root. */
	public int maxDepth() {
		return maxDepth;
	}

	/** The root, from which the tree is traversed. */
	public Node2 getTraversal() {
		return root;
	}

	/** The number of points in the whole tree. */
	public long getCount() {
		return root.totalSize();
	}

	/** The root, whose children are in name order. */
	public Node2 getSorted() {
		return root;
	}

	/** The configuration the report was loaded under: the current session's. */
	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	/** The codecs from the index on; the defaults when there are none there. */
	public static String[] build(String[] codecs, int from, String[] defaults) {
		return codecs == null || from >= codecs.length ? defaults.clone()
				: java.util.Arrays.copyOfRange(codecs, from, codecs.length);
	}
}
