package unnamed;

/**
 * The configuration that a session works with, with the record of its data.
 */
public class Credentials implements Config {
	private final DataRecord dataRecord = new DataRecord();
	private java.nio.file.Path preferredPath;
	private final EventBus eventBus = new EventBus();
	private Checks checks = new Checks(java.nio.file.Paths.get("").toAbsolutePath());

	/** The session's project: the tree of its opened pages. */
	public EventBus getProject() {
		return eventBus;
	}

	/** Its own services. */
	@Override
	public Credentials getServices() {
		return this;
	}

	/** The session's event bus: its project tree (see {@link #getProject()}). */
	public EventBus getEventBus() {
		return eventBus;
	}

	/** The package (project folder) that the session works on. */
	public Checks checks() {
		return checks;
	}

	public DataRecord getDataRecord() {
		return dataRecord;
	}

	@Override
	public DataRecord getSettings() {
		return dataRecord;
	}

	/** Starts from an empty directory of the data record. */
	public void initialize() {
		dataRecord.getDirectory().getRoot().removeAllChildren();
	}

	/** Activates the directory of the data record. */
	public void load() {
		dataRecord.getDirectory().setActive(true);
	}

	/** The point in meters: the configuration's lengths are meters, so it is kept as it is. */
	public geometry2.MutablePoint3d toMeters(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	/** @return the folder the user chose to publish to, or null */
	public java.nio.file.Path getPreferredPath() {
		return preferredPath;
	}

	/** @return the folder to publish to when none was chosen: the user's home */
	public java.nio.file.Path getDefaultPath() {
		return FileOps.defaultDirectory;
	}

	/** The name that exports of this configuration get unless another is chosen: the record's name, else its number. */
	public String getDefaultFileName() {
		return dataRecord.getName() != null ? dataRecord.getName() : String.valueOf(dataRecord.getId());
	}

	/** The edition that the running program's licence grants, when it grants one. */
	public java.util.Optional<EdfType> getHandler() {
		AppModel model = AppModel.getInstance();
		return java.util.Optional.ofNullable(model == null ? null : model.getKeys().getEdfType())
				.filter(mode -> mode != EdfType.UNDEFINED);
	}

	/** @return the configuration's axes: the world axes (Z up) */
	public Axis getAxis() {
		return Axis.Z_UP;
	}

	/** @return the scene point (x, y, z) in the configuration's display coordinates */
	public geometry2.MutablePoint3d project(double x, double y, double z, Scene2 scene) {
		return toPoint(new geometry2.MutablePoint3d(x, y, z), true);
	}

	/** Loads entities in the background: each goes to its item's instance when its layers are read. */
	public interface Scheduler {
		void submit(StoredEntity entity, Item2 item, PlacementOptions options, boolean loadLayers, int layerCount,
				java.io.File archive, java.util.Map<String, java.util.List<EntryRef>> index);
	}

	/** The scheduler of background loads: none, the session loads entities in place. */
	public Scheduler getScheduler() {
		return null;
	}

	/** The root that images are published under: the chosen folder, else the default one. */
	public java.nio.file.Path getPublishedRoot() {
		return preferredPath != null ? preferredPath : getDefaultPath();
	}

	/** The root of local work: the package folder. */
	public java.nio.file.Path getLocalRoot() {
		return checks.getBase();
	}

	/** The named folder under the published root, or under the local root. */
	public java.nio.file.Path getFolder(boolean published, String name) {
		return (published ? getPublishedRoot() : getLocalRoot()).resolve(name);
	}

	/** Commits pending work to the published root: true when it is a writable folder; else the control is told. */
	public boolean commit(Control control) {
		java.nio.file.Path root = getPublishedRoot();
		if (java.nio.file.Files.isDirectory(root) && java.nio.file.Files.isWritable(root))
			return true;
		control.addError(String.valueOf(root));
		return false;
	}

	/** The project that a project file (named {@code marker}) holds, as the type asked for; null for another file. */
	public static <T> T load(java.nio.file.Path file, Class<T> type, String marker) {
		return file.getFileName().toString().equals(marker) ? type.cast(AppInfo.loadFrom(file, true)) : null;
	}

	private final DocumentIndex documentIndex = new DocumentIndex();
	private final java.util.Map<String, Document> documents = new java.util.HashMap<>();

	public DocumentIndex getDocumentIndex() {
		return documentIndex;
	}

	/** The document open under the key, or null. */
	public Document getDocument(String key) {
		return documents.get(key);
	}
}
