package unnamed;

import java.util.EventObject;

public class ToggleEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ToggleEvent(Object source) {
		super(source);
	}
}
