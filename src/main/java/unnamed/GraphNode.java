package unnamed;

public class GraphNode {

	private Object value;

	public Object getValue() {
		return value;
	}
}
