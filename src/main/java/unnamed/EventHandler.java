package unnamed;

public abstract class EventHandler {
	public abstract void handleEvent(EventRequest request);
}
