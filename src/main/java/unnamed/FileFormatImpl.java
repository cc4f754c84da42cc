package unnamed;

import java.io.File;

/** Whether a path of a file set is a folder or a file. */
public enum FileFormatImpl {
	FOLDER, FILE;

	public static FileFormatImpl of(File file) {
		return file.isDirectory() ? FOLDER : FILE;
	}
}
