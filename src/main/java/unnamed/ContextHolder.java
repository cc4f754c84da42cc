package unnamed;

import java.io.IOException;
import java.nio.file.Files;

/** What the contexts hold in common: whether a document's file is shared with other holders. */
public final class ContextHolder {

	private ContextHolder() {
	}

	/** True when the document's file is held under more than one name (hard links). */
	public static boolean isShared(Document2 document) {
		try {
			return document.getPath() != null && (Integer) Files.getAttribute(document.getPath(), "unix:nlink") > 1;
		} catch (IOException | UnsupportedOperationException e) {
			return false;
		}
	}
}
