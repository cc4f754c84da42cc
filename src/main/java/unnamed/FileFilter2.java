package unnamed;

import java.io.FileFilter;
import java.nio.file.Path;

/** A filter of files (by their names); {@link #baseName} gives a file name without its extension. */
public interface FileFilter2 extends FileFilter {

	/** The file name without the part from its last dot on (a leading dot is kept). */
	static String baseName(Path fileName) {
		String name = fileName.toString();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
