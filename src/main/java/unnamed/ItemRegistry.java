package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The registry of the kinds of map items: the one instance that the map settings list. */
public final class ItemRegistry {

	private static final ItemRegistry INSTANCE = new ItemRegistry();

	private final List<String> kinds = new ArrayList<>();

	private ItemRegistry() {
	}

	public static ItemRegistry getInstance() {
		return INSTANCE;
	}

	/** The kinds of items registered, in order. */
	List<String> getKinds() {
		return kinds;
	}
}
