package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.stage.FileChooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal file dialogs, shown with Swing's file chooser and described with JavaFX extension filters.
 */
public class FileDialogs {

	private final javafx.stage.DirectoryChooser directoryChooser;

	/** A folder dialog with the title and start folder of the JavaFX chooser. */
	public FileDialogs(javafx.stage.DirectoryChooser directoryChooser) {
		this.directoryChooser = directoryChooser;
	}

	/** Shows the folder dialog; the folder chosen, or null. */
	public File showDialog() {
		final JFileChooser chooser = new JFileChooser(directoryChooser.getInitialDirectory());
		chooser.setDialogTitle(directoryChooser.getTitle());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * Shows a file dialog in {@code directory}; {@code name} is the file first chosen and
	 * {@code selected} the filter first used (either may be null).
	 */
	public static DialogResult open(ChooserMode mode, File directory, String name, List<FileChooser.ExtensionFilter> filters,
			FileChooser.ExtensionFilter selected, Translator title) {
		final JFileChooser chooser = new JFileChooser(directory);
		chooser.setMultiSelectionEnabled(mode == ChooserMode.OPEN_MULTIPLE);
		chooser.setDialogTitle(title == null ? null : title.toString());
		if (name != null && !name.isEmpty()) {
			chooser.setSelectedFile(new File(directory, name));
		}
		final List<FileFilter> swingFilters = new ArrayList<>();
		for (FileChooser.ExtensionFilter filter : filters == null ? List.<FileChooser.ExtensionFilter>of() : filters) {
			final String[] extensions = filter.getExtensions().stream().map(e -> e.substring(e.lastIndexOf('.') + 1))
					.filter(e -> !e.isBlank() && !e.equals("*")).toArray(String[]::new);
			final FileFilter swingFilter = extensions.length == 0 ? chooser.getAcceptAllFileFilter()
					: new FileNameExtensionFilter(filter.getDescription(), extensions);
			swingFilters.add(swingFilter);
			if (swingFilter != chooser.getAcceptAllFileFilter()) {
				chooser.addChoosableFileFilter(swingFilter);
			}
			if (filter == selected) {
				chooser.setFileFilter(swingFilter);
			}
		}
		final boolean approved = chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION;
		final List<File> files = !approved ? List.of()
				: chooser.isMultiSelectionEnabled() ? Arrays.asList(chooser.getSelectedFiles()) : List.of(chooser.getSelectedFile());
		final int used = swingFilters.indexOf(chooser.getFileFilter());
		return new DialogResult(approved, files, used < 0 ? null : filters.get(used));
	}

	public static DialogResult show(ChooserMode mode, File directory, String name, List<FileChooser.ExtensionFilter> filters,
			FileChooser.ExtensionFilter selected, Translator title) {
		return open(mode, directory, name, filters, selected, title);
	}
}
