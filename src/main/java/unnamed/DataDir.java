package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The folder that a data file is written to. */
public final class DataDir {

	private DataDir() {
	}

	/** Whether the file's folder exists, creating it first when it is missing. */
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
