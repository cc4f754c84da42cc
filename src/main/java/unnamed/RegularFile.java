package unnamed;

import java.io.File;

public class RegularFile extends Entry2 {

	public RegularFile(File file, PropertyMap properties) {
		super(file, properties);
	}
}
