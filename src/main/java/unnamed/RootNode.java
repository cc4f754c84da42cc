package unnamed;

/** The root node of a tagged-node file, whose children are its top-level entries. */
public class RootNode {
	private final NodeList children = new NodeList();

	public NodeList children() {
		return children;
	}
}
