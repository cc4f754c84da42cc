package unnamed;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileNameExtensionFilter;

/** An image file format that ImageIO writes: its format name, file extensions and chooser filter. */
public enum ImageFormat {
	JPG("jpg", "jpg", "jpeg"), PNG("png", "png");

	private final String name;
	private final String[] extensions;

	ImageFormat(String name, String... extensions) {
		this.name = name;
		this.extensions = extensions;
	}

	/** The ImageIO format name. */
	public String getName() {
		return name;
	}

	/** The main file extension with its dot. */
	public String extension() {
		return "." + extensions[0];
	}

	/** Same as {@link #extension()}. */
	public String getExtension() {
		return extension();
	}

	/** Whether the file name ends with one of this format's extensions (any case). */
	public boolean matches(String fileName) {
		String lower = fileName.toLowerCase(Locale.ROOT);
		for (String e : extensions)
			if (lower.endsWith("." + e))
				return true;
		return false;
	}

	/** The name with this format's extension; when keepExisting, one it already has is kept. */
	public String toFileName(String name, boolean keepExisting) {
		return keepExisting && matches(name) ? name : name + extension();
	}

	/** A chooser filter for this format's extensions. */
	public FileNameExtensionFilter getFilter() {
		return new FileNameExtensionFilter(name.toUpperCase(Locale.ROOT), extensions);
	}

	/** The format of the file's extension, or null when none matches. */
	public static ImageFormat forFile(File file) {
		for (ImageFormat f : values())
			if (f.matches(file.getName()))
				return f;
		return null;
	}

	/** Same as {@link #forFile(File)}. */
	public static ImageFormat formatOf(File file) {
		return forFile(file);
	}
}
