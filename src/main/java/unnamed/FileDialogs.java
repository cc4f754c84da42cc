package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileDialogs {

	private final DirectoryChooser directoryChooser;

	public FileDialogs(DirectoryChooser directoryChooser) {
		this.directoryChooser = directoryChooser;
	}

	public File showDialog() {
		try {
			return new ModalRunner<File>(this, () -> directoryChooser.showDialog(null)).awaitResult(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			return null;
		}
	}

	public File choose() {
		return showDialog();
	}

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

	public static DialogResult show(ChooserMode mode, File directory, List<FileChooser.ExtensionFilter> filters) {
		return open(mode, directory, null, filters, null, null);
	}

	public static DialogResult openFileDialog(ChooserMode mode, File directory, String name, List<FileChooser.ExtensionFilter> filters,
			FileChooser.ExtensionFilter selected, Translator title) {
		return open(mode, directory, name, filters, selected, title);
	}

	public static File openFile(ChooserMode mode, File file, Translator title) {
		final boolean folder = file == null || file.isDirectory();
		return open(mode, folder ? file : file.getParentFile(), folder ? null : file.getName(), null, null, title).getFile();
	}

	public static File choose(ChooserMode mode, File current, Translator title) {
		final JFileChooser chooser = new JFileChooser(current);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(mode == ChooserMode.OPEN_MULTIPLE);
		chooser.setSelectedFile(current);
		chooser.setDialogTitle(title == null ? null : title.toString());
		return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
