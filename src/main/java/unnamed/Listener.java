package unnamed;

/**
 * Receives the events of a view, such as a marker that the user moved.
 */
public interface Listener {

	void onEvent(Event4 e);
}
