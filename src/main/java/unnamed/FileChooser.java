package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	private static File remembered;
	private static long rememberedCount;
	private long seenCount;

	public FileChooser() {
		super(remembered);
		seenCount = rememberedCount;
	}

	public FileChooser(File directory) {
		super(directory);
		seenCount = rememberedCount;
	}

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

	public static Path chooseDirectory(String title, Path start, Component parent) {
		FileChooser fc = new FileChooser(start == null ? null : start.toFile());
		fc.setDialogTitle(title);
		fc.setFileSelectionMode(DIRECTORIES_ONLY);
		return fc.showDialog(parent, null) == APPROVE_OPTION ? fc.getSelectedFile().toPath() : null;
	}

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
