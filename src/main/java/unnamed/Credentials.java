package unnamed;

/**
 * The configuration that a session works with, with the record of its data.
 */
public class Credentials {
	private final DataRecord dataRecord = new DataRecord();
	private java.nio.file.Path preferredPath;

	public DataRecord getDataRecord() {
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

	/** @return the folder the user chose to publish to, or null */
	public java.nio.file.Path getPreferredPath() {
		return preferredPath;
	}

	/** @return the folder to publish to when none was chosen: the user's home */
	public java.nio.file.Path getDefaultPath() {
		return FileOps.defaultDirectory;
	}
}
