package unnamed;

import java.nio.file.Path;

/** Paths that file choosers start from before a folder is chosen. */
public final class PathDefaults {

	/** No folder yet: the empty path. */
	public static final Path INITIAL = Path.of("");

	private PathDefaults() {
	}
}
