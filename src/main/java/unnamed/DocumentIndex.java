package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The volumes of a session's documents by key. */
public class DocumentIndex {
	private final Map<String, Volume> volumes = new HashMap<>();

	/** The volume of the key, or null. */
	public Volume find(String key) {
		return volumes.get(key);
	}
}
