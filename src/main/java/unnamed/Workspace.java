package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import geometry2.MutablePoint3d;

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

	public AppModel getProject() {
		return AppModel.getInstance();
	}

	public DialogRegistry getDialogs() {
		return DialogRegistry.getInstance();
	}

	public String getTitle() {
		return title;
	}

	public Path workDir() {
		return context != null && context.getRoot() != null ? context.getRoot() : Paths.get("").toAbsolutePath();
	}

	public AppPaths getLocations() {
		return new AppPaths();
	}

	public MutablePoint3d transformPoint(MutablePoint3d point, boolean toLocal) {
		double sign = toLocal ? -1 : 1;
		return new MutablePoint3d(point.x + sign * origin.x, point.y + sign * origin.y, point.z + sign * origin.z);
	}

	public javax.swing.Icon getIcon() {
		return javax.swing.UIManager.getIcon("FileView.directoryIcon");
	}

	public String getToolTip() {
		return workDir().toString();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProfile(AppInfo context) {
		this.context = context;
	}

	public void setLocation(Path location) {
		this.location = location;
	}

	public void setState(boolean present) {
		this.present = present;
	}

	public void setSource(Path source) {
		this.source = source;
	}

	public String getDisplayName() {
		return context == null ? title : title + context.getLabel(true);
	}

	public String getResolvedLabel() {
		return context == null ? "" : context.getLabel(true);
	}

	public String getFolderSuffix() {
		return folderSuffix != null ? folderSuffix : context != null ? context.getDisplayName() : title;
	}

	public void setRoot(Path root) {
		this.root = root;
	}

	public Path getRoot2() {
		return root != null ? root : location != null ? location : workDir();
	}

	public Path getDirectory() {
		return directory != null ? directory : getRoot2();
	}

	public void setDirectory(Path directory) {
		this.directory = directory;
		this.date = java.time.Instant.now();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public java.time.Instant getDate() {
		return date;
	}

	public String getFormattedDate() {
		return date.toString();
	}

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

	public String getFolderName() {
		Path name = getRoot2().getFileName();
		return name == null ? "" : name.toString();
	}
}
