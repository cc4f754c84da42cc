package unnamed;

import java.util.EventObject;

/**
 * A tick of a toggled state of the project (the page view's mode).
 */
public class ToggleEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ToggleEvent(Object source) {
		super(source);
	}
}
