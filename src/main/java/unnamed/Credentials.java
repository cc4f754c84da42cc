package unnamed;

/**
 * The configuration that a session works with, with the record of its data.
 */
public class Credentials implements Config {
	private final DataRecord dataRecord = new DataRecord();
	private final EventBus eventBus = new EventBus();
	private Checks checks = new Checks(java.nio.file.Paths.get("").toAbsolutePath());

	/** The session's project: the tree of its opened pages. */
	public EventBus getProject() {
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
}
