package unnamed;

import java.nio.file.Path;

/** Paths used where no configured one can be had. */
public final class DefaultPaths {
	private DefaultPaths() {
	}

	/** Where files go when the project's folder can't be had: the user's home. */
	public static final Path fallbackPath = FileOps.defaultDirectory;
}
