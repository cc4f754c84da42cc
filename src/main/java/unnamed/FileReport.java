package unnamed;

import java.io.File;

/** What a file was found to be (its format), as a detector reports it. */
public interface FileReport {

	/** The file type of the format. */
	FileTypeSpec getType();

	/** Whether the import may place the model with a transform. */
	boolean supportsTransform();

	/** Whether the file's axis convention (profile) can be chosen on import. */
	boolean supportsProfile(File file);

	/** Whether the file's lengths are in a unit that is chosen on import. */
	boolean usesUnits();

	/** Whether the model may be converted (smoothed) on import. */
	boolean supportsConversion();
}
