package unnamed;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class DefaultFileFilter implements FileFilter2 {

	private final String extension;

	public DefaultFileFilter(String extension) {
		this.extension = extension;
	}

	public DefaultFileFilter(File file) {
		this(extensionOf(file.getName()));
	}

	public static DefaultFileFilter forFile(File file) {
		return new DefaultFileFilter(file);
	}

	public static String[] toExtensions(List<DefaultFileFilter> types) {
		return types.stream().map(DefaultFileFilter::getExtension).toArray(String[]::new);
	}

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
