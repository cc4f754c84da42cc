package unnamed;

import java.io.FileFilter;
import java.nio.file.Path;

public interface FileFilter2 extends FileFilter {

	static String baseName(Path fileName) {
		String name = fileName.toString();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
