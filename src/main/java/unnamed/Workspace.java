package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import geometry2.MutablePoint3d;

/**
 * A named workspace of a project: the folder that downloads are written to, and the origin of
 * the project's local coordinates in the world; as an entry of a {@link ConfigRegistry}, the
 * project's root and target folders, whether it is made new, a note and when it was used.
 */
public class Workspace {
	private String title;
	private AppInfo context;
	private Path location;
	private boolean present;
	private Path source;
	private Path root;
	private Path directory;
	private boolean enabled;
	private String note = "";
	private String folderSuffix;
	private java.time.Instant date = java.time.Instant.now();
	private final MutablePoint3d origin = new MutablePoint3d();

	public Workspace(String title, AppInfo context) {
		this.title = title;
		this.context = context;
	}

	/** The program's model, which holds the project's settings. */
	public AppModel getProject() {
		return AppModel.getInstance();
	}

	/** The dialogs that are open. */
	public DialogRegistry getDialogs() {
		return DialogRegistry.getInstance();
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

	public void setTitle(String title) {
		this.title = title;
	}

	/** The project (profile) the workspace belongs to. */
	public void setProfile(AppInfo context) {
		this.context = context;
	}

	/** The folder the program keeps the workspace's files in. */
	public void setLocation(Path location) {
		this.location = location;
	}

	/** Whether the project's folder is there. */
	public void setState(boolean present) {
		this.present = present;
	}

	/** Where the project's licence lies. */
	public void setSource(Path source) {
		this.source = source;
	}

	/** The name the entry is kept under: its title and its project's label. */
	public String getDisplayName() {
		return context == null ? title : title + context.getLabel(true);
	}

	/** The label of the entry's project, or empty without one. */
	public String getResolvedLabel() {
		return context == null ? "" : context.getLabel(true);
	}

	/** The shown name of the entry's project: as loaded, else the project's name, else the title. */
	public String getFolderSuffix() {
		return folderSuffix != null ? folderSuffix : context != null ? context.getDisplayName() : title;
	}

	public void setRoot(Path root) {
		this.root = root;
	}

	/** The project's root folder: as set, else the workspace's location, else {@link #workDir()}. */
	public Path getRoot2() {
		return root != null ? root : location != null ? location : workDir();
	}

	/** The folder the project is made in or opened from: as set, else the root. */
	public Path getDirectory() {
		return directory != null ? directory : getRoot2();
	}

	public void setDirectory(Path directory) {
		this.directory = directory;
		this.date = java.time.Instant.now();
	}

	/** Whether the project is made new (else an existing one is opened). */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The target folder typed for an existing project. */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/** When the entry was made or last given a folder. */
	public java.time.Instant getDate() {
		return date;
	}

	public String getFormattedDate() {
		return date.toString();
	}

	/**
	 * The entries of a registry file as {@link ConfigRegistry#writeProfile} writes it: each child element
	 * of the root is one entry, its title the element's first attribute, its text children in the written
	 * order (shown name, note, folder, made new, root, date, label).
	 */
	public static java.util.List<Workspace> loadAll(java.io.File file, AppInfo context)
			throws org.xml.sax.SAXException, java.io.IOException, javax.xml.parsers.ParserConfigurationException {
		org.w3c.dom.Element top = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(file).getDocumentElement();
		java.util.List<Workspace> result = new java.util.ArrayList<>();
		for (org.w3c.dom.Node n = top.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof org.w3c.dom.Element e) {
				java.util.List<String> texts = new java.util.ArrayList<>();
				for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof org.w3c.dom.Element) {
						texts.add(c.getTextContent());
					}
				}
				if (texts.size() < 6) {
					continue;
				}
				org.w3c.dom.Node title = e.getAttributes().item(0);
				Workspace w = new Workspace(title == null ? "" : title.getNodeValue(), context);
				w.folderSuffix = texts.get(0);
				w.note = texts.get(1);
				w.directory = Paths.get(texts.get(2));
				w.enabled = Boolean.parseBoolean(texts.get(3));
				w.root = Paths.get(texts.get(4));
				w.date = java.time.Instant.parse(texts.get(5));
				result.add(w);
			}
		}
		return result;
	}

	/** The name of the project's root folder. */
	public String getFolderName() {
		Path name = getRoot2().getFileName();
		return name == null ? "" : name.toString();
	}
}
