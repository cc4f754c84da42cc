package unnamed;

import java.util.List;

public final class MenuLists {

	private MenuLists() {
	}

	public static <T> List<T> of(List<T> items) {
		return List.copyOf(items);
	}
}
