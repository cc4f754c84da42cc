package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DocumentIndex {
	private final Map<String, Volume> volumes = new HashMap<>();

	public Volume find(String key) {
		return volumes.get(key);
	}
}
