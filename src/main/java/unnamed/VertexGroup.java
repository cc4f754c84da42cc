package unnamed;

/** A named group of mesh vertices (its key names it in exported meshes). */
public class VertexGroup {

	private final String key;

	public VertexGroup(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
