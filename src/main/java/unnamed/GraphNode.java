package unnamed;

/** A node of a document's graph, as data stores search it. */
public class GraphNode {

	private Object value;

	/** What the node holds (a render pass, say); null when nothing. */
	public Object getValue() {
		return value;
	}
}
