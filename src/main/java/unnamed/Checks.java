package unnamed;

import java.nio.file.Path;

/**
 * The context that record lines are checked in: the folder that their locators are relative to.
 */
public class Checks {
	private final Path base;

	public Checks(Path base) {
		this.base = base;
	}

	public Path getBase() {
		return base;
	}
}
