package unnamed;

public class Credentials implements Config {
	private final DataRecord dataRecord = new DataRecord();
	private java.nio.file.Path preferredPath;
	private final EventBus eventBus = new EventBus();
	private Checks checks = new Checks(java.nio.file.Paths.get("").toAbsolutePath());

	public EventBus getProject() {
		return eventBus;
	}

	@Override
	public Credentials getServices() {
		return this;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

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

	public void initialize() {
		dataRecord.getDirectory().getRoot().removeAllChildren();
	}

	public void load() {
		dataRecord.getDirectory().setActive(true);
	}

	public geometry2.MutablePoint3d toMeters(float x, float y, float z, boolean display) {
		return new geometry2.MutablePoint3d(x, y, z);
	}

	public java.nio.file.Path getPreferredPath() {
		return preferredPath;
	}

	public java.nio.file.Path getDefaultPath() {
		return FileOps.defaultDirectory;
	}

	public String getDefaultFileName() {
		return dataRecord.getName() != null ? dataRecord.getName() : String.valueOf(dataRecord.getId());
	}

	public java.util.Optional<EdfType> getHandler() {
		AppModel model = AppModel.getInstance();
		return java.util.Optional.ofNullable(model == null ? null : model.getKeys().getEdfType())
				.filter(mode -> mode != EdfType.UNDEFINED);
	}

	public Axis getAxis() {
		return Axis.Z_UP;
	}

	public geometry2.MutablePoint3d project(double x, double y, double z, Scene2 scene) {
		return toPoint(new geometry2.MutablePoint3d(x, y, z), true);
	}

	public interface Scheduler {
		void submit(StoredEntity entity, Item2 item, PlacementOptions options, boolean loadLayers, int layerCount,
				java.io.File archive, java.util.Map<String, java.util.List<EntryRef>> index);
	}

	public Scheduler getScheduler() {
		return null;
	}

	public java.nio.file.Path getPublishedRoot() {
		return preferredPath != null ? preferredPath : getDefaultPath();
	}

	public java.nio.file.Path getLocalRoot() {
		return checks.getBase();
	}

	public java.nio.file.Path getFolder(boolean published, String name) {
		return (published ? getPublishedRoot() : getLocalRoot()).resolve(name);
	}

	public boolean commit(Control control) {
		java.nio.file.Path root = getPublishedRoot();
		if (java.nio.file.Files.isDirectory(root) && java.nio.file.Files.isWritable(root))
			return true;
		control.addError(String.valueOf(root));
		return false;
	}

	public static <T> T load(java.nio.file.Path file, Class<T> type, String marker) {
		return file.getFileName().toString().equals(marker) ? type.cast(AppInfo.loadFrom(file, true)) : null;
	}

	private final DocumentIndex documentIndex = new DocumentIndex();
	private final java.util.Map<String, Document> documents = new java.util.HashMap<>();

	public DocumentIndex getDocumentIndex() {
		return documentIndex;
	}

	public Document getDocument(String key) {
		return documents.get(key);
	}
}
