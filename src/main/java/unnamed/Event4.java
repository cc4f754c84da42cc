package unnamed;

/**
 * An event of a view; its properties carry what happened (the view, the position, ...).
 */
public class Event4 {

	private final PropertyMap properties;

	public Event4(PropertyMap properties) {
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
