package unnamed;

import java.util.EventObject;

public class Event extends EventObject {

	private static final long serialVersionUID = 1L;

	public Event(BaseEffect effect) {
		super(effect);
	}
}
