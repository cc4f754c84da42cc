package unnamed;

import java.io.File;

public enum FileFormatImpl {
	FOLDER, FILE;

	public static FileFormatImpl of(File file) {
		return file.isDirectory() ? FOLDER : FILE;
	}
}
