package unnamed;

/** The kind of instance that a data record holds its pages under (the record finds its instance by it). */
public class InstanceKind {
	private final String name;

	public InstanceKind(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
