package unnamed;

public class Event4 {

	private final PropertyMap properties;

	public Event4(PropertyMap properties) {
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
