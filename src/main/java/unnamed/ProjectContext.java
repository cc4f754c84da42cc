package unnamed;

import java.nio.file.Path;

public class ProjectContext {
	private final String name;
	private final String displayName;
	private final boolean enabled;

	public ProjectContext(String name, String displayName, boolean enabled) {
		this.name = name;
		this.displayName = displayName;
		this.enabled = enabled;
	}

	public static final class Folder {
		private final Path path;

		Folder(Path path) {
			this.path = path;
		}

		public Path getCategory() {
			return path;
		}
	}

	public Folder dirFor(String project, AppInfo info) {
		return new Folder(info != null ? info.getRoot() : ActivationContext.get().getRootDir().resolve(project));
	}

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
