package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

import geometry2.Point33;

public class Checks {
	private final Path base;

	public Checks(Path base) {
		this.base = base;
	}

	public Path getBase() {
		return base;
	}

	public static final String projectFile = "";

	public String getName() {
		return base.getFileName() == null ? null : base.getFileName().toString();
	}

	public Workspace workspace() {
		return new Workspace(getName(), AppInfo.current());
	}

	public DocumentMetrics findMetrics(String name) {
		return name != null && Files.exists(base.resolve(name)) ? new DocumentMetrics(name) : null;
	}

	public Document2 findDocument(String name) {
		return name != null && Files.exists(base.resolve(name)) ? new Document2(base.resolve(name), null, false) : null;
	}

	public void load(Authorization authorization) {
		authorization.getCredentials().load();
		current = authorization;
	}

	private Authorization current;

	public Authorization current() {
		return current;
	}

	public static String formatPoint3(Point33 p) {
		return p.x + " " + p.y + " " + p.z;
	}
}
