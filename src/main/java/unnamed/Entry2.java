package unnamed;

import java.io.File;

/** An entry that a FileScanner found: a file with the named values of its metadata. */
public class Entry2 {

	private final File file;
	private final PropertyMap properties;

	public Entry2(File file, PropertyMap properties) {
		this.file = file;
		this.properties = properties;
	}

	public File getFile() {
		return file;
	}

	/** The file's metadata (its user-defined attributes), by name. */
	public PropertyMap getProperties() {
		return properties;
	}
}
