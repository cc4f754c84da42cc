package unnamed;

import java.io.File;
import java.util.Locale;

/** The model file formats that can be imported; a file's format is told by its name's extension. */
public enum FileFormat2 implements FileReport {
	MSZ, OBJ, RVM;

	private final FileTypeSpec type = new FileTypeSpec(name().toLowerCase(Locale.ROOT), null, null, name(), null);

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

	@Override
	public FileTypeSpec getType() {
		return type;
	}

	/** Every format's model may be placed. */
	@Override
	public boolean supportsTransform() {
		return true;
	}

	/** The native format holds scene axes; the others' axes are chosen. */
	@Override
	public boolean supportsProfile(File file) {
		return this != MSZ;
	}

	/** The native format holds metres; the others' unit is chosen. */
	@Override
	public boolean usesUnits() {
		return this != MSZ;
	}

	/** Only OBJ meshes are converted (see {@link FileEntry#setConvertEnabled}). */
	@Override
	public boolean supportsConversion() {
		return this == OBJ;
	}
}
