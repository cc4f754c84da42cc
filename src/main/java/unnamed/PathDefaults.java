package unnamed;

import java.nio.file.Path;

public final class PathDefaults {

	public static final Path INITIAL = Path.of("");

	private PathDefaults() {
	}
}
