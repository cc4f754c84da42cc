package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The program's file chooser: a {@link JFileChooser} that opens in the folder last remembered
 * (by {@link #rememberDirectory} or by an approved choice), plus static one-call dialogs that
 * answer a path or null.
 */
public class FileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	private static File remembered;
	private static long rememberedCount;
	private long seenCount;

	/** A chooser in the remembered folder (the user's default folder when none is). */
	public FileChooser() {
		super(remembered);
		seenCount = rememberedCount;
	}

	/** A chooser in the folder, until a folder is remembered later. */
	public FileChooser(File directory) {
		super(directory);
		seenCount = rememberedCount;
	}

	/** Remembers the folder (or the file's folder) for the choosers to open in. */
	public static synchronized void rememberDirectory(File file) {
		if (file == null)
			return;
		remembered = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
		rememberedCount++;
	}

	@Override
	public int showDialog(Component parent, String approveButtonText) throws HeadlessException {
		synchronized (FileChooser.class) {
			if (seenCount < rememberedCount && remembered != null)
				setCurrentDirectory(remembered);
		}
		int option = super.showDialog(parent, approveButtonText);
		if (option == APPROVE_OPTION && getSelectedFile() != null) {
			rememberDirectory(getSelectedFile());
			seenCount = rememberedCount;
		}
		return option;
	}

	/** Lets the user choose a folder, starting in start; the folder or null when cancelled. */
	public static Path chooseDirectory(String title, Path start, Component parent) {
		FileChooser fc = new FileChooser(start == null ? null : start.toFile());
		fc.setDialogTitle(title);
		fc.setFileSelectionMode(DIRECTORIES_ONLY);
		return fc.showDialog(parent, null) == APPROVE_OPTION ? fc.getSelectedFile().toPath() : null;
	}

	/**
	 * Lets the user choose a file in directory with the suggested name, the selection mode
	 * (FILES_ONLY, ...) and filters (the first one selected); a save dialog when save. The
	 * chosen path, or null when cancelled.
	 */
	public static Path showDialog(String title, Path directory, String name, Component parent, int mode,
			List<? extends FileFilter> filters, boolean save) {
		FileChooser fc = new FileChooser(directory == null ? null : directory.toFile());
		fc.setDialogTitle(title);
		fc.setFileSelectionMode(mode);
		if (filters != null && !filters.isEmpty()) {
			filters.forEach(fc::addChoosableFileFilter);
			fc.setFileFilter(filters.get(0));
		}
		if (name != null && !name.isEmpty())
			fc.setSelectedFile(directory == null ? new File(name) : directory.resolve(name).toFile());
		int option = save ? fc.showSaveDialog(parent) : fc.showOpenDialog(parent);
		return option == APPROVE_OPTION ? fc.getSelectedFile().toPath() : null;
	}
}
