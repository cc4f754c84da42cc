package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DataDir {

	private DataDir() {
	}

	public static boolean exists(Path file) {
		Path dir = file.toAbsolutePath().getParent();
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			Log.logger.error(e.toString());
		}
		return Files.isDirectory(dir);
	}
}
