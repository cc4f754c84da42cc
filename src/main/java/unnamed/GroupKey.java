package unnamed;

/** The key of an exported group: its name and specification kind. */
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
