package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

public final class FileUtil {

	private FileUtil() {
	}

	public static boolean openThumbnail(Path path, boolean folder) {
		Path target = folder ? path.getParent() : path;
		if (target == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			return false;
		try {
			Desktop.getDesktop().open(target.toFile());
			return true;
		} catch (IOException | IllegalArgumentException | UnsupportedOperationException e) {
			Log.logger.debug(Log.stackTrace(e));
			return false;
		}
	}
}
