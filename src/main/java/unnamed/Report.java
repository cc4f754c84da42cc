package unnamed;

/** A report tree loaded from a folder by a ReportLoader. */
public class Report {

	private final Node2 root;
	private final long nodeCount;

	public Report(Node2 root) {
		this.root = root;
		this.nodeCount = root.countNodes();
	}

	public Node2 getRoot() {
		return root;
	}

	public long getNodeCount() {
		return nodeCount;
	}
}
