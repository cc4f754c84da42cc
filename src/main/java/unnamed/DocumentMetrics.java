package unnamed;

import java.nio.file.Path;

/** The folder that a document's files are kept in, and where a file of the document is found. */
public class DocumentMetrics {

	private final Path rootDir;

	public DocumentMetrics(Path rootDir) {
		this.rootDir = rootDir;
	}

	public Path getRootDir() {
		return rootDir;
	}

	/** The file of the document (relative paths are taken from the root folder) for the image's state. */
	public Path resolve(Path file, ConversionState state) {
		return file == null ? null : rootDir.resolve(file);
	}
}
