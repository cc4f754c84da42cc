package unnamed;

import javax.swing.Icon;

public class FileTypeSpec extends Axis {

	public FileTypeSpec(String extension, Icon icon, FileOrigin origin, String name, String description) {
		super(name, 0);
	}

	public String getName() {
		return toString();
	}
}
