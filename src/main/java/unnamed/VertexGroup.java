package unnamed;

public class VertexGroup {

	private final String key;

	public VertexGroup(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
