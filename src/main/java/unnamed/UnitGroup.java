package unnamed;

import java.nio.file.Path;

public class UnitGroup {

	private final String suffix;

	public UnitGroup(String suffix) {
		this.suffix = suffix;
	}

	public String getId() {
		return suffix;
	}

	public boolean accept(Path file) {
		return file.getFileName() != null && file.getFileName().toString().endsWith(suffix);
	}

	public Path resolve(Path file, boolean force) {
		String name = file.getFileName().toString();
		return !force || name.endsWith(suffix) ? file : file.resolveSibling(name + suffix);
	}

	public String toFileName(String name, boolean clean) {
		return (clean ? name.strip().replaceAll("\\s+", "_") : name) + suffix;
	}
}
