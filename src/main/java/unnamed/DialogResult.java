package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser;

public class DialogResult {
	private final boolean approved;
	private final List<File> files;
	private final FileChooser.ExtensionFilter filter;

	public DialogResult(boolean approved, List<File> files, FileChooser.ExtensionFilter filter) {
		this.approved = approved;
		this.files = files;
		this.filter = filter;
	}

	public boolean isApproved() {
		return approved;
	}

	public boolean isConfirmed() {
		return approved;
	}

	public File getFile() {
		return files.isEmpty() ? null : files.get(0);
	}

	public List<File> getFiles() {
		return files;
	}

	public FileChooser.ExtensionFilter getFilter() {
		return filter;
	}
}
