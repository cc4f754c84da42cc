package unnamed;

import java.io.File;

/** A regular file that a FileScanner found, with its metadata. */
public class RegularFile extends Entry2 {

	public RegularFile(File file, PropertyMap properties) {
		super(file, properties);
	}
}
