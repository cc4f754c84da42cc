package unnamed;

import java.nio.file.Files;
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

	/** The name of a package's project file (not given by the code: blank). */
	public static final String projectFile = "";

	/** The package's name: its folder's name. */
	public String getName() {
		return base.getFileName() == null ? null : base.getFileName().toString();
	}

	/** The workspace of the package, in the current project. */
	public Workspace workspace() {
		return new Workspace(getName(), AppInfo.current());
	}

	/** The placemark of the file of that name in the package; null when there is no such file. */
	public DocumentMetrics findMetrics(String name) {
		return name != null && Files.exists(base.resolve(name)) ? new DocumentMetrics(name) : null;
	}

	/** The document of the file of that name in the package; null when there is no such file. */
	public Document2 findDocument(String name) {
		return name != null && Files.exists(base.resolve(name)) ? new Document2(base.resolve(name), null, false) : null;
	}

	/** Loads the package under the authorization: its configuration's data is made active. */
	public void load(Authorization authorization) {
		authorization.getCredentials().load();
		current = authorization;
	}

	private Authorization current;

	/** The authorization that the package was last loaded under, or null. */
	public Authorization current() {
		return current;
	}

	/** The point as text: x, y and z apart by blanks. */
	public static String formatPoint3(Point33 p) {
		return p.x + " " + p.y + " " + p.z;
	}
}
