package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Reflections {

	private static final Map<Integer, Class<?>> classes = new ConcurrentHashMap<>();

	private Reflections() {
	}

	public static void register(int id, Class<?> type) {
		Class<?> old = classes.putIfAbsent(id, type);
		if (old != null && old != type)
			throw new IllegalArgumentException(id + " names " + old.getName());
	}

}
