package unnamed;

import java.io.File;

/** Checks on the files of a project. */
public class CheckUtils {

	/**
	 * The project file of a folder (its {@link AppInfo#rootMarker} file), or the file itself when a
	 * file is given; with {@code create}, the folder is made first.
	 */
	public static File resolveDirectory(File file, boolean create) {
		if (create)
			file.mkdirs();
		return file.isDirectory() ? new File(file, AppInfo.rootMarker) : file;
	}
}
