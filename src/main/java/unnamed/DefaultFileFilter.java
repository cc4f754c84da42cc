package unnamed;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * A file type by its extension (given without a dot): accepts folders and the files whose name
 * ends with it. Two filters of one extension are equal.
 */
public class DefaultFileFilter implements FileFilter2 {

	private final String extension;

	public DefaultFileFilter(String extension) {
		this.extension = extension;
	}

	/** The type of the file: its extension (empty without one). */
	public DefaultFileFilter(File file) {
		this(extensionOf(file.getName()));
	}

	/** The type of the file. */
	public static DefaultFileFilter forFile(File file) {
		return new DefaultFileFilter(file);
	}

	/** The extensions of the types. */
	public static String[] toExtensions(List<DefaultFileFilter> types) {
		return types.stream().map(DefaultFileFilter::getExtension).toArray(String[]::new);
	}

	/** The file's extension without the dot; "" when it has none. */
	public static String extension(java.nio.file.Path path) {
		return extensionOf(path.getFileName().toString());
	}

	private static String extensionOf(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public String getExtension() {
		return extension;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || extensionOf(file.getName()).equalsIgnoreCase(extension);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DefaultFileFilter filter && extension.equalsIgnoreCase(filter.extension);
	}

	@Override
	public int hashCode() {
		return Objects.hash(extension.toLowerCase());
	}
}
