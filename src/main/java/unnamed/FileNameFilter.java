package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class FileNameFilter extends FileFilter {

	private final String label;
	private final List<String> extensions;

	public FileNameFilter(String label, String extensions) {
		this.label = label;
		this.extensions = Arrays.stream(extensions.split("[,; ]+")).filter(e -> !e.isEmpty()).map(String::toLowerCase).toList();
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || extensions.contains(FilenameUtils.getExtension(f.getName()).toLowerCase());
	}

	@Override
	public String getDescription() {
		return label;
	}
}
