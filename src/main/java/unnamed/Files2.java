package unnamed;

import java.io.File;
import java.nio.file.Path;

public final class Files2 {
	private Files2() {
	}

	public static File resolve(Path folder, String name) {
		return folder.resolve(name).toFile();
	}
}
