package unnamed;

import java.util.EventObject;

/**
 * A change of the selection in the project: its source and the values it carries (the selected
 * item's configuration among them).
 */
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
