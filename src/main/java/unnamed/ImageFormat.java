package unnamed;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileNameExtensionFilter;

public enum ImageFormat {
	JPG("jpg", "jpg", "jpeg"), PNG("png", "png");

	private final String name;
	private final String[] extensions;

	ImageFormat(String name, String... extensions) {
		this.name = name;
		this.extensions = extensions;
	}

	public String getName() {
		return name;
	}

	public String extension() {
		return "." + extensions[0];
	}

	public String getExtension() {
		return extension();
	}

	public boolean matches(String fileName) {
		String lower = fileName.toLowerCase(Locale.ROOT);
		for (String e : extensions)
			if (lower.endsWith("." + e))
				return true;
		return false;
	}

	public String toFileName(String name, boolean keepExisting) {
		return keepExisting && matches(name) ? name : name + extension();
	}

	public FileNameExtensionFilter getFilter() {
		return new FileNameExtensionFilter(name.toUpperCase(Locale.ROOT), extensions);
	}

	public static ImageFormat forFile(File file) {
		for (ImageFormat f : values())
			if (f.matches(file.getName()))
				return f;
		return null;
	}

	public static ImageFormat formatOf(File file) {
		return forFile(file);
	}
}
