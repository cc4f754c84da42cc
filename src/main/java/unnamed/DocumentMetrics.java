package unnamed;

import java.nio.file.Path;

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

	public ViewConfig getViewConfig() {
		return viewConfig;
	}

	public boolean hasImage() {
		return imageInfo != null;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public String getName() {
		return name;
	}

	public Path getRootDir() {
		return rootDir;
	}

	public Path resolve(Path file, ConversionState state) {
		return file == null ? null : rootDir == null ? file : rootDir.resolve(file);
	}

	@Override
	public String toString() {
		return name;
	}

	Session3 document;

	public Session3 getDocument() {
		return document;
	}

	public Path getPath(boolean absolute) {
		Path path = rootDir != null ? rootDir : Path.of(name);
		return absolute ? path.toAbsolutePath() : path;
	}
}
