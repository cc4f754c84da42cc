package unnamed;

import java.io.IOException;
import java.nio.file.Files;

public final class ContextHolder {

	private ContextHolder() {
	}

	public static boolean isShared(Document2 document) {
		try {
			return document.getPath() != null && (Integer) Files.getAttribute(document.getPath(), "unix:nlink") > 1;
		} catch (IOException | UnsupportedOperationException e) {
			return false;
		}
	}
}
