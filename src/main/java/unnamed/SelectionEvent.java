package unnamed;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final PropertyMap properties;

	public SelectionEvent(Object source, PropertyMap properties) {
		super(source);
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
