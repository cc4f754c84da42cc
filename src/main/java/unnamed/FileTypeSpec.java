package unnamed;

import javax.swing.Icon;

/**
 * A file type: its extension, icon, where its definition comes from, name and description. It is
 * also a profile (axis convention) of its own: the coordinates as the file holds them, taken as the
 * scene's (Z up).
 */
public class FileTypeSpec extends Axis {

	/** @param origin null for a built-in type */
	public FileTypeSpec(String extension, Icon icon, FileOrigin origin, String name, String description) {
		super(name, 0);
	}

	/** The type's name. */
	public String getName() {
		return toString();
	}
}
