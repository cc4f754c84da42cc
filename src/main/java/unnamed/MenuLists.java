package unnamed;

import java.util.List;

/** Fixed lists of menu items. */
public final class MenuLists {

	private MenuLists() {
	}

	/** An unmodifiable copy of the items. */
	public static <T> List<T> of(List<T> items) {
		return List.copyOf(items);
	}
}
