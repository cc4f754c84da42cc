package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ItemRegistry {

	private static final ItemRegistry INSTANCE = new ItemRegistry();

	private final List<String> kinds = new ArrayList<>();

	private ItemRegistry() {
	}

	public static ItemRegistry getInstance() {
		return INSTANCE;
	}

	public boolean isActive() {
		return !kinds.isEmpty();
	}

	public int getLogLevel() {
		return Log.LOGGER.isDebugEnabled() ? 2 : Log.LOGGER.isInfoEnabled() ? 1 : 0;
	}

	public boolean dispatch(Consumer<EventArgs> consumer, Element2 element) {
		for (String kind : kinds) {
			consumer.accept(new TypedEvent(kind, element));
		}
		return !kinds.isEmpty();
	}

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

	public static boolean isShown(EnableState state) {
		return state != null && state != EnableState.HIDDEN;
	}

	List<String> getKinds() {
		return kinds;
	}
}
