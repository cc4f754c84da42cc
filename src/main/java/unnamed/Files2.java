package unnamed;

import java.io.File;
import java.nio.file.Path;

/** Small file helpers. */
public final class Files2 {
	private Files2() {
	}

	/** @return the file of that name in the folder */
	public static File resolve(Path folder, String name) {
		return folder.resolve(name).toFile();
	}
}
