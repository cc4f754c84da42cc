package unnamed;

import java.util.EventObject;

/**
 * A pointer event on an item of the project (hover or press).
 */
public class ItemEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ItemEvent(Object source) {
		super(source);
	}

	private final PropertyMap properties = new PropertyMap();

	/** The event's values (the context it came from, by key). */
	public PropertyMap getProperties() {
		return properties;
	}
}
