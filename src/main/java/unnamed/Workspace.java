package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import geometry2.MutablePoint3d;

/**
 * A named workspace of a project: the folder that downloads are written to, and the origin of
 * the project's local coordinates in the world.
 */
public class Workspace {
	private final String title;
	private final AppInfo context;
	private final MutablePoint3d origin = new MutablePoint3d();

	public Workspace(String title, AppInfo context) {
		this.title = title;
		this.context = context;
	}

	public String getTitle() {
		return title;
	}

	/** The project's folder, else the working folder. */
	public Path workDir() {
		return context != null && context.getRoot() != null ? context.getRoot() : Paths.get("").toAbsolutePath();
	}

	/** The application's folders, where outputs go. */
	public AppPaths getLocations() {
		return new AppPaths();
	}

	/** The point moved between world and local coordinates (toLocal: world to local). */
	public MutablePoint3d transformPoint(MutablePoint3d point, boolean toLocal) {
		double sign = toLocal ? -1 : 1;
		return new MutablePoint3d(point.x + sign * origin.x, point.y + sign * origin.y, point.z + sign * origin.z);
	}

	/** A workspace is a folder: the look and feel's folder icon. */
	public javax.swing.Icon getIcon() {
		return javax.swing.UIManager.getIcon("FileView.directoryIcon");
	}

	/** The workspace's folder. */
	public String getToolTip() {
		return workDir().toString();
	}
}
