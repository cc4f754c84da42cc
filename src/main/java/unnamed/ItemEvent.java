package unnamed;

import java.util.EventObject;

public class ItemEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ItemEvent(Object source) {
		super(source);
	}

	private final PropertyMap properties = new PropertyMap();

	public PropertyMap getProperties() {
		return properties;
	}
}
