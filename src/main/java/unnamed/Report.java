package unnamed;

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

	public int maxDepth() {
		return maxDepth;
	}

	public Node2 getTraversal() {
		return root;
	}

	public long getCount() {
		return root.totalSize();
	}

	public Node2 getSorted() {
		return root;
	}

	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	public static String[] build(String[] codecs, int from, String[] defaults) {
		return codecs == null || from >= codecs.length ? defaults.clone()
				: java.util.Arrays.copyOfRange(codecs, from, codecs.length);
	}
}
