package unnamed;

import java.nio.file.Path;

/** The target of a conversion: the image format and the folder the converted file goes to. */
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
