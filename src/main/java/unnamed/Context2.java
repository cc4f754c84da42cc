package unnamed;

import java.nio.file.Path;

public class Context2 {

	private final ImageFormat format;
	private final Path folder;

	public Context2(ImageFormat format, Path folder) {
		this.format = format;
		this.folder = folder;
	}

	public ImageFormat getFormat() {
		return format;
	}

	public Path getFolder() {
		return folder;
	}
}
