package unnamed;

import java.io.File;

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

	public PropertyMap getProperties() {
		return properties;
	}
}
