package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class ItemEvents {
	public static final ItemEvents MODEL = new ItemEvents();

	private final List<BiConsumer<EventType, Item2>> listeners = new CopyOnWriteArrayList<>();

	public void addListener(BiConsumer<EventType, Item2> listener) {
		listeners.add(listener);
	}

	public void fire(EventType type, Item2 item, boolean light, Object detail) {
		for (BiConsumer<EventType, Item2> listener : listeners) {
			listener.accept(type, item);
		}
	}
}
