package unnamed;

public interface Listener {

	void onEvent(Event4 e);
}
