package unnamed;

public class GroupKey {

	private final String name;
	private final SpecType type;

	public GroupKey(String name, SpecType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public SpecType getType() {
		return type;
	}
}
