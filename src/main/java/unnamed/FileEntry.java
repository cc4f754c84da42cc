package unnamed;

import java.awt.Color;
import java.io.File;

/**
 * A file to import into a session, with the options of its import: the item it goes under, its
 * colour, what it loads and how it is placed, and the panel that shows its progress.
 */
public class FileEntry {
	private final Session2 session;
	private final File file;
	private Item2 parent;
	private Color color;
	private ProgressPanel progressPanel;
	private PlacementOptions placementOptions = new PlacementOptions();
	private boolean replaceExisting;
	private boolean loadGeometry;
	private boolean automatic;
	private boolean hidden;
	private boolean showDialog;
	private boolean splitGroups;
	private boolean keepHierarchy;
	private boolean center;
	private boolean loadMaterials;
	private boolean autoSave;

	public FileEntry(Session2 session, File file) {
		this.session = session;
		this.file = file;
	}

	public Session2 getSession() { return session; }
	public File getFile() { return file; }
	public Item2 getParent() { return parent; }
	public void setParent(Item2 parent) { this.parent = parent; }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public ProgressPanel getProgressPanel() { return progressPanel; }
	public void setProgressPanel(ProgressPanel progressPanel) { this.progressPanel = progressPanel; }
	public PlacementOptions getPlacementOptions() { return placementOptions; }
	public void setPlacementOptions(PlacementOptions options) { this.placementOptions = options; }
	public void setReplaceExisting(boolean replaceExisting) { this.replaceExisting = replaceExisting; }
	public void setLoadGeometry(boolean loadGeometry) { this.loadGeometry = loadGeometry; }
	public void setShowDialog(boolean showDialog) { this.showDialog = showDialog; }
	public void setSplitGroups(boolean splitGroups) { this.splitGroups = splitGroups; }
	public void setKeepHierarchy(boolean keepHierarchy) { this.keepHierarchy = keepHierarchy; }
	public void setCenter(boolean center) { this.center = center; }
	public void setLoadMaterials(boolean loadMaterials) { this.loadMaterials = loadMaterials; }
	public void setAutoSave(boolean autoSave) { this.autoSave = autoSave; }

	/** @param automatic imported without asking; @param quiet unused; @param hidden imported hidden */
	public void setImportModes(boolean automatic, boolean quiet, boolean hidden) {
		this.automatic = automatic;
		this.hidden = hidden;
	}

	public boolean isHidden() { return hidden; }
}
