package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	public static <T> List<T> toList(T[] array) {
		return new ArrayList<>(Arrays.asList(array));
	}
}
