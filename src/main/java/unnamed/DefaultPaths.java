package unnamed;

import java.nio.file.Path;

public final class DefaultPaths {
	private DefaultPaths() {
	}

	public static final Path fallbackPath = FileOps.defaultDirectory;
}
