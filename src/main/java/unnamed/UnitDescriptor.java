package unnamed;

/** The units that a container's values are given in, named by a path ("site/building/floor"). */
public class UnitDescriptor {

	private final String name;

	public UnitDescriptor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The name relative to the other units: the part after the other's path, else the whole name. */
	public String relativeTo(UnitDescriptor other) {
		if (other == null || other.name == null || other.name.isEmpty() || name == null)
			return name;
		return name.startsWith(other.name) ? name.substring(other.name.length()).replaceFirst("^/", "") : name;
	}
}
