package unnamed;

public class DataNode {
	private final NodeList children = new NodeList();

	public NodeList childNodes() {
		return children;
	}
}
