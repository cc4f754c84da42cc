package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The registry of the kinds of map items: the one instance that the map settings list. */
public final class ItemRegistry {

	private static final ItemRegistry INSTANCE = new ItemRegistry();

	private final List<String> kinds = new ArrayList<>();

	private ItemRegistry() {
	}

	public static ItemRegistry getInstance() {
		return INSTANCE;
	}

	/** Whether any kind of item is registered. */
	public boolean isActive() {
		return !kinds.isEmpty();
	}

	/** How much the registry's users log: 2 in debug mode, 1 at info level, else 0. */
	public int getLogLevel() {
		return Log.LOGGER.isDebugEnabled() ? 2 : Log.LOGGER.isInfoEnabled() ? 1 : 0;
	}

	/** Gives the consumer an event of each registered kind for the element; @return whether any was given */
	public boolean dispatch(Consumer<EventArgs> consumer, Element2 element) {
		for (String kind : kinds) {
			consumer.accept(new TypedEvent(kind, element));
		}
		return !kinds.isEmpty();
	}

	/** The entry of the event's kind: the property kind of that name ({@link PropertyKind#ANY} for every kind), or null when none has it. */
	public static RegistryEntry lookup(TypedEvent event, Element2 element) {
		String type = event.getType();
		PropertyKind kind = PropertyKind.ANY.name().equals(type) ? PropertyKind.ANY
				: TypeRegistry.allKinds().stream().filter(k -> k.name().equals(type)).findFirst().orElse(null);
		if (kind == null) {
			return null;
		}
		RegistryEntry entry = new RegistryEntry();
		entry.kind = kind;
		return entry;
	}

	/** Whether a kind of property offered so is shown. */
	public static boolean isShown(EnableState state) {
		return state != null && state != EnableState.HIDDEN;
	}

	/** The kinds of items registered, in order. */
	List<String> getKinds() {
		return kinds;
	}
}
