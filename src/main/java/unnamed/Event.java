package unnamed;

import java.util.EventObject;

/** The event that carries a status effect to the dispatcher. */
public class Event extends EventObject {

	private static final long serialVersionUID = 1L;

	public Event(BaseEffect effect) {
		super(effect);
	}
}
