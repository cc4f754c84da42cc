package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Tells the listeners of the document model which item changed and how.
 */
public class ItemEvents {
	/** The events of the document model. */
	public static final ItemEvents MODEL = new ItemEvents();

	private final List<BiConsumer<EventType, Item2>> listeners = new CopyOnWriteArrayList<>();

	public void addListener(BiConsumer<EventType, Item2> listener) {
		listeners.add(listener);
	}

	/** Tells every listener that {@code item} changed; {@code light} and {@code detail} are passed over. */
	public void fire(EventType type, Item2 item, boolean light, Object detail) {
		for (BiConsumer<EventType, Item2> listener : listeners) {
			listener.accept(type, item);
		}
	}
}
