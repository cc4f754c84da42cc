package unnamed;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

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

	public T getValue() {
		if (type == Path.class)
			return type.cast(java.nio.file.Paths.get(text));
		if (type == java.net.URI.class)
			return type.cast(java.net.URI.create(text));
		if (type == File.class)
			return type.cast(new File(text));
		return type.cast(text);
	}

	public Clipboard2<T> resolve(PropertyMap settings, Config config) {
		String resolved = ActivationContext.resolveText(settings, true, config, text);
		if (type == Path.class && config != null && !java.nio.file.Paths.get(resolved).isAbsolute())
			resolved = java.nio.file.Paths.get(config.getDirectory()).resolve(resolved).toString();
		return new Clipboard2<>(resolved, type);
	}

	public static Path resolve(String text, boolean system) {
		Path path = java.nio.file.Paths.get(ActivationContext.resolveText(new PropertyMap(), system, null, text));
		return path.isAbsolute() ? path : java.nio.file.Paths.get(ActivationContext.get().getBasePath()).resolve(path);
	}

	public static void copy(Object value) {
		StringSelection text = new StringSelection(String.valueOf(value));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
	}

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
