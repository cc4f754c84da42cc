package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Probes a file before it is imported. */
public final class FileProbe {

	private FileProbe() {
	}

	/** Whether the file is a regular file that holds data; throws when it can't be read. */
	public static boolean probe(String path) throws IOException {
		Path file = Path.of(path);
		return Files.isRegularFile(file) && Files.size(file) > 0;
	}
}
