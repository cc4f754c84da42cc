package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A document on disk, opened from its path.
 */
public class Document2 {
	private final Path path;

	/** Opens the document at {@code path}; fails when it is no readable file. */
	public Document2(Path path, Object options, boolean load) {
		if (load && !(Files.isRegularFile(path) && Files.isReadable(path))) {
			throw new UncheckedIOException(new IOException(path.toString()));
		}
		this.path = path;
	}

	public Path getPath() {
		return path;
	}
}
