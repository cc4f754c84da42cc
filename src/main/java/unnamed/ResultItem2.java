package unnamed;

import java.io.File;

/**
 * A result item of an import (written here in its smallest form for FileChooserDialog; model-export-2
 * brings the full one): an entity that may have a file attached.
 */
public class ResultItem2 extends Entity {

	public ResultItem2() {
	}

	public ResultItem2(Session2 session, Credentials credentials) {
		super(session, credentials);
	}

	/** @return the entry of the item's attached file, or null when it has none */
	public FileEntry getEntry() {
		String file = getAttachedFile();
		return file == null ? null : new FileEntry(Session2.current(), new File(file));
	}
}
