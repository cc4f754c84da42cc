package unnamed;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * The system clipboard, and opening files with the desktop's programs. An instance is a reference
 * given as text and the type it stands for (a URI, a path, ...).
 */
public final class Clipboard2<T> {

	private final String text;
	private final Class<T> type;

	public Clipboard2(String text, Class<T> type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public Class<T> getType() {
		return type;
	}

	/** The reference's value: its text as a Path, URI or File when it is one of those types, else the text. */
	public T getValue() {
		if (type == Path.class)
			return type.cast(java.nio.file.Paths.get(text));
		if (type == java.net.URI.class)
			return type.cast(java.net.URI.create(text));
		if (type == File.class)
			return type.cast(new File(text));
		return type.cast(text);
	}

	/** The reference with its text resolved against the settings and the configuration (see {@link ActivationContext#resolveText}). */
	public Clipboard2<T> resolve(PropertyMap settings, Config config) {
		String resolved = ActivationContext.resolveText(settings, true, config, text);
		if (type == Path.class && config != null && !java.nio.file.Paths.get(resolved).isAbsolute())
			resolved = java.nio.file.Paths.get(config.getDirectory()).resolve(resolved).toString();
		return new Clipboard2<>(resolved, type);
	}

	/**
	 * The path of an application document: the text resolved (see {@link ActivationContext#resolveText}),
	 * against the application's folder when relative.
	 * @param system whether names are also looked up in the system properties
	 */
	public static Path resolve(String text, boolean system) {
		Path path = java.nio.file.Paths.get(ActivationContext.resolveText(new PropertyMap(), system, null, text));
		return path.isAbsolute() ? path : java.nio.file.Paths.get(ActivationContext.get().getBasePath()).resolve(path);
	}

	/** Puts the value's text (a path, a file, a string) on the clipboard. */
	public static void copy(Object value) {
		StringSelection text = new StringSelection(String.valueOf(value));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
	}

	/** Opens the file or folder (a File, a Path or a path's text) with the desktop's program; false where it can't. */
	public static boolean open(Object target) {
		File file = target instanceof Path path ? path.toFile() : target instanceof File f ? f : new File(String.valueOf(target));
		try {
			Desktop.getDesktop().open(file);
			return true;
		} catch (IOException | IllegalArgumentException | UnsupportedOperationException e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
	}
}
