package unnamed;

import java.io.File;

public interface FileReport {

	FileTypeSpec getType();

	boolean supportsTransform();

	boolean supportsProfile(File file);

	boolean usesUnits();

	boolean supportsConversion();
}
