package unnamed;

/** A listener of the session's change requests. */
public abstract class EventHandler {
	public abstract void handleEvent(EventRequest request);
}
