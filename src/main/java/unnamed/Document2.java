package unnamed;

import java.nio.file.Path;

/**
 * A document on disk, at its path.
 */
public class Document2 {

	private final Path path;

	/**
	 * @param path    the document's file or folder
	 * @param options the document's options (none: null)
	 * @param load    whether the document is read from its path
	 */
	public Document2(Path path, Object options, boolean load) {
		this.path = path;
	}
}
