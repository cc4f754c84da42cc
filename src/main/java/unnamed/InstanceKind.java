package unnamed;

public class InstanceKind {
	private final String name;

	public InstanceKind(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
