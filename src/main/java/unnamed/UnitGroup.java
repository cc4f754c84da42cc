package unnamed;

import java.nio.file.Path;

/** A kind of exported file, named by its file-name suffix. */
public class UnitGroup {

	private final String suffix;

	public UnitGroup(String suffix) {
		this.suffix = suffix;
	}

	/** The id of the group: its suffix. */
	/** The kind's id: its suffix. */
	public String getId() {
		return suffix;
	}

	/** Whether the file is of this kind: its name ends with the suffix. */
	public boolean accept(Path file) {
		return file.getFileName() != null && file.getFileName().toString().endsWith(suffix);
	}

	/** The path with the suffix, added when its name lacks it; without force the path is kept as it is. */
	public Path resolve(Path file, boolean force) {
		String name = file.getFileName().toString();
		return !force || name.endsWith(suffix) ? file : file.resolveSibling(name + suffix);
	}

	/** The file name of a group: the name (blank runs replaced by '_' when cleaned) with the suffix. */
	public String toFileName(String name, boolean clean) {
		return (clean ? name.strip().replaceAll("\\s+", "_") : name) + suffix;
	}
}
