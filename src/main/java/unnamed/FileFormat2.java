package unnamed;

import java.io.File;
import java.util.Locale;

/** The model file formats that can be imported; a file's format is told by its name's extension. */
public enum FileFormat2 implements FileReport {
	MSZ, OBJ, RVM;

	/** The format of the file, or null when its extension names none. */
	public static FileFormat2 of(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0)
			return null;
		String extension = name.substring(dot + 1).toUpperCase(Locale.ROOT);
		for (FileFormat2 format : values())
			if (format.name().equals(extension))
				return format;
		return null;
	}

	/** Whether the file's extension names this format. */
	public boolean matches(File file) {
		return of(file) == this;
	}
}
