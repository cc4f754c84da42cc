package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/** A new modifiable list of the array's elements, in order. */
	public static <T> List<T> toList(T[] array) {
		return new ArrayList<>(Arrays.asList(array));
	}
}
