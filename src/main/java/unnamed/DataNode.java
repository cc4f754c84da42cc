package unnamed;

/** The data node of a tagged-node file, whose children are its data entries. */
public class DataNode {
	private final NodeList children = new NodeList();

	public NodeList childNodes() {
		return children;
	}
}
