package unnamed;

public class UnitDescriptor {

	private final String name;

	public UnitDescriptor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String relativeTo(UnitDescriptor other) {
		if (other == null || other.name == null || other.name.isEmpty() || name == null)
			return name;
		return name.startsWith(other.name) ? name.substring(other.name.length()).replaceFirst("^/", "") : name;
	}
}
