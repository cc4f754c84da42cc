package unnamed;

import java.nio.file.Path;

/**
 * A document's metrics: as a named placemark, where a view shows it; as a folder, where the
 * document's files are kept and where a file of the document is found.
 */
public class DocumentMetrics {
	private final String name;
	private final Path rootDir;

	public DocumentMetrics(String name) {
		this.name = name;
		this.rootDir = null;
	}

	public DocumentMetrics(Path rootDir) {
		this.name = String.valueOf(rootDir);
		this.rootDir = rootDir;
	}

	private final ViewConfig viewConfig = new ViewConfig();
	private ImageInfo imageInfo;

	/** The view settings of the document's view. */
	public ViewConfig getViewConfig() {
		return viewConfig;
	}

	/** Whether the document has an image. */
	public boolean hasImage() {
		return imageInfo != null;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}

	public String getName() {
		return name;
	}

	public Path getRootDir() {
		return rootDir;
	}

	/** The file of the document (relative paths are taken from the root folder) for the image's state. */
	public Path resolve(Path file, ConversionState state) {
		return file == null ? null : rootDir.resolve(file);
	}

	@Override
	public String toString() {
		return name;
	}

	/** The session whose placemark this is (set when it is added to one). */
	Session3 document;

	/** @return the session whose placemark this is, or null */
	public Session3 getDocument() {
		return document;
	}

	/** @return the document's folder (its name as a path when it has none), absolute or as given */
	public Path getPath(boolean absolute) {
		Path path = rootDir != null ? rootDir : Path.of(name);
		return absolute ? path.toAbsolutePath() : path;
	}
}
