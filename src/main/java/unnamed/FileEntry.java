package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

	private Item2 target;
	private boolean interactive = true;
	private boolean showProgress = true;
	private boolean importGeometry, importMaterials, importHierarchy;
	private boolean addToRecent = true;
	private boolean notifyListeners = true;
	private boolean validate = true;
	private boolean autoFit = true;
	private boolean undoable = true;
	private boolean async = true;
	private boolean openViews = true;
	private boolean caseSensitive;

	private final LogOutput log = new LogOutput();
	private int parsedCount;
	private int ringCount;

	public static boolean canResolve(File file) {
		return FileFormat2.of(file) != null;
	}

	public LogOutput getLog() { return log; }

	public int getParsedCount() { return parsedCount; }

	public int getRingCount() { return ringCount; }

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

	public void setImportModes(boolean automatic, boolean quiet, boolean hidden) {
		this.automatic = automatic;
		this.hidden = hidden;
	}

	public boolean isHidden() { return hidden; }

	public FileReport getFormat() {
		return FileFormat2.of(file);
	}

	public void setTarget(Item2 target) {
		this.target = target;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setImportFlags(boolean geometry, boolean materials, boolean hierarchy) {
		importGeometry = geometry;
		importMaterials = materials;
		importHierarchy = hierarchy;
	}

	public void setAddToRecent(boolean addToRecent) {
		this.addToRecent = addToRecent;
	}

	public void setNotifyListeners(boolean notifyListeners) {
		this.notifyListeners = notifyListeners;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setUndoable(boolean undoable) {
		this.undoable = undoable;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setOpenViews(boolean openViews) {
		this.openViews = openViews;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public Instance load() throws LoadException {
		if (getFormat() != FileFormat2.OBJ)
			throw new LoadException("", null, file);
		Bounds bounds = new Bounds();
		parsedCount = ringCount = 0;
		try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length >= 4 && parts[0].equals("v")) {
					bounds.extend(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
					parsedCount++;
				} else if (parts[0].equals("f"))
					ringCount++;
			}
		} catch (IOException | NumberFormatException e) {
			log.write(org.apache.logging.log4j.Level.ERROR.name(), e);
			throw new LoadException(e + " ", null, file);
		}
		Instance document = target != null && target.getDocument() != null ? target.getDocument() : new Instance(null);
		document.setName(file.getName(), false);
		document.setBounds(bounds);
		return document;
	}

	public java.nio.file.Path getRelativePath() {
		java.nio.file.Path path = file.toPath();
		return path.isAbsolute() ? java.nio.file.Path.of(System.getProperty("user.home")).relativize(path) : path;
	}

	public String getTitle() {
		return file.getName();
	}

	public javax.swing.Icon getIcon() {
		return javax.swing.filechooser.FileSystemView.getFileSystemView().getSystemIcon(file);
	}

	private boolean includePath, createGroups, keepNames, resolveInstances, registerUndo, locked, merged, convertEnabled;
	private boolean[] alignment = new boolean[3];
	private geometry2.Matrix transform;

	public void setIncludePath(boolean includePath) { this.includePath = includePath; }

	public void setAlignment(boolean x, boolean y, boolean z) { alignment = new boolean[] { x, y, z }; }

	public void setHidden(boolean hidden) { this.hidden = hidden; }

	public void setCreateGroups(boolean createGroups) { this.createGroups = createGroups; }

	public void setKeepNames(boolean keepNames) { this.keepNames = keepNames; }

	public void setResolveInstances(boolean resolveInstances) { this.resolveInstances = resolveInstances; }

	public void setRegisterUndo(boolean registerUndo) { this.registerUndo = registerUndo; }

	public void setLocked(boolean locked) { this.locked = locked; }

	public void setMerged(boolean merged) { this.merged = merged; }

	public void setConvertEnabled(boolean convertEnabled) { this.convertEnabled = convertEnabled; }

	public void setTransform(geometry2.Matrix transform) { this.transform = transform; }

	private boolean copyFiles = true;
	private boolean includeSubgroups = true;
	private boolean keepGroups, keepLayers, keepViews;
	private boolean userOptions = true;
	private boolean usePath;
	private boolean replaceMetadata = true;
	private boolean keepValidation;
	private Control progressMonitor;

	public Item2 getTarget() {
		return target;
	}

	public boolean isAsync() {
		return async;
	}

	public void setCopyFiles(boolean copyFiles) {
		this.copyFiles = copyFiles;
	}

	public void setIncludeSubgroups(boolean includeSubgroups) {
		this.includeSubgroups = includeSubgroups;
	}

	public void setHierarchyOptions(boolean groups, boolean layers, boolean views) {
		keepGroups = groups;
		keepLayers = layers;
		keepViews = views;
	}

	public void setUserOptions(boolean userOptions) {
		this.userOptions = userOptions;
	}

	public void setUsePath(boolean usePath) {
		this.usePath = usePath;
	}

	public void setReplaceMetadata(boolean replaceMetadata) {
		this.replaceMetadata = replaceMetadata;
	}

	public void setKeepValidation(boolean keepValidation) {
		this.keepValidation = keepValidation;
	}

	public Control getProgressMonitor() {
		return progressMonitor;
	}

	public void setProgressMonitor(Control progressMonitor) {
		this.progressMonitor = progressMonitor;
	}
}
