package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileProbe {

	private FileProbe() {
	}

	public static boolean probe(String path) throws IOException {
		Path file = Path.of(path);
		return Files.isRegularFile(file) && Files.size(file) > 0;
	}
}
