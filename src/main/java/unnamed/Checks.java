package unnamed;

import java.nio.file.Path;

import geometry2.Point33;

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

	/** The point as text: x, y and z apart by blanks. */
	public static String formatPoint3(Point33 p) {
		return p.x + " " + p.y + " " + p.z;
	}
}
