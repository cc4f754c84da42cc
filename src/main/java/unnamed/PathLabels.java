package unnamed;

import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PathLabels {

	private static final Map<Config, PathLabels> ALL = Collections.synchronizedMap(new WeakHashMap<>());

	private final Map<Path, String> labels = new LinkedHashMap<>();

	static PathLabels of(Config config) {
		return ALL.computeIfAbsent(config, c -> new PathLabels());
	}

	public String getLabel(Path path) {
		return labels.get(path);
	}

	public void setLabel(Path path, String label) {
		labels.put(path, label);
	}
}
