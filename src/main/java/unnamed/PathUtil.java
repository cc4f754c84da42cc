package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathUtil {

	private PathUtil() {
	}

	public static boolean ensureDir(Path dir, boolean create) {
		if (Files.isDirectory(dir))
			return true;
		if (!create)
			return false;
		try {
			Files.createDirectories(dir);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static String parentOf(String path) {
		Path parent = Paths.get(path).getParent();
		return parent == null ? "" : parent.toString() + java.io.File.separator;
	}

	public static boolean isNullOrEmpty(String path) {
		return path == null || path.isEmpty();
	}

	public static boolean isNullOrEmpty(java.nio.file.Path path) {
		return path == null || path.toString().isEmpty();
	}
}
