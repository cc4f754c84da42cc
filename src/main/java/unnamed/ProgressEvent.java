package unnamed;

import java.util.EventObject;

public class ProgressEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient PropertyMap values;

	public ProgressEvent(Object source, PropertyMap values) {
		super(source);
		this.values = values;
	}

	public PropertyMap getValues() {
		return values;
	}
}
