package unnamed;

import java.io.File;
import java.util.Locale;

public enum FileFormat2 implements FileReport {
	MSZ, OBJ, RVM;

	private final FileTypeSpec type = new FileTypeSpec(name().toLowerCase(Locale.ROOT), null, null, name(), null);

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

	public boolean matches(File file) {
		return of(file) == this;
	}

	@Override
	public FileTypeSpec getType() {
		return type;
	}

	@Override
	public boolean supportsTransform() {
		return true;
	}

	@Override
	public boolean supportsProfile(File file) {
		return this != MSZ;
	}

	@Override
	public boolean usesUnits() {
		return this != MSZ;
	}

	@Override
	public boolean supportsConversion() {
		return this == OBJ;
	}
}
