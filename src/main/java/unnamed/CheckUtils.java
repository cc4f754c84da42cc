package unnamed;

import java.io.File;

public class CheckUtils {

	public static File resolveDirectory(File file, boolean create) {
		if (create)
			file.mkdirs();
		return file.isDirectory() ? new File(file, AppInfo.rootMarker) : file;
	}
}
