package unnamed;

public class RootNode {
	private final NodeList children = new NodeList();

	public NodeList children() {
		return children;
	}
}
