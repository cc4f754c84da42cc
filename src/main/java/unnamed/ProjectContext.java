package unnamed;

import java.nio.file.Path;

/**
 * A kind of project settings under the program: its name, shown name, whether it is on, and where a
 * project keeps its files and its settings file.
 */
public class ProjectContext {
	private final String name;
	private final String displayName;
	private final boolean enabled;

	public ProjectContext(String name, String displayName, boolean enabled) {
		this.name = name;
		this.displayName = displayName;
		this.enabled = enabled;
	}

	/** A project's folder. */
	public static final class Folder {
		private final Path path;

		Folder(Path path) {
			this.path = path;
		}

		/** @return the folder's path */
		public Path getCategory() {
			return path;
		}
	}

	/** @return the folder of the project: the project's root, else the named folder under the program's root */
	public Folder dirFor(String project, AppInfo info) {
		return new Folder(info != null ? info.getRoot() : ActivationContext.get().getRootDir().resolve(project));
	}

	/** @return the name of the project's settings file of this kind: this kind's name and the project's key, as a file name */
	public String configFor(AppInfo info) {
		return ActivationContext.namer.encode(name + "_" + info.getKey(), true);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}
}
