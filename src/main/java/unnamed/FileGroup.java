package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javafx.stage.FileChooser;

public enum FileGroup {
	GROUP(FileFormat2.values());

	private final FileReport[] formats;

	FileGroup(FileReport[] formats) {
		this.formats = formats;
	}

	public FileReport detect(DefaultFileFilter type) {
		for (FileReport format : formats)
			if (format.getType().getName().equalsIgnoreCase(type.getExtension()))
				return format;
		return null;
	}

	public List<FileChooser.ExtensionFilter> getExtensionFilters(boolean allSupported, boolean allFiles) {
		List<FileChooser.ExtensionFilter> filters = new ArrayList<>();
		List<String> all = new ArrayList<>();
		for (FileReport format : formats) {
			String pattern = "*." + format.getType().getName().toLowerCase(Locale.ROOT);
			all.add(pattern);
			filters.add(new FileChooser.ExtensionFilter(format.getType().getName(), pattern));
		}
		if (allSupported)
			filters.add(0, new FileChooser.ExtensionFilter(String.join(", ", all), all));
		if (allFiles)
			filters.add(new FileChooser.ExtensionFilter("*", "*.*"));
		return filters;
	}
}
