package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;

public class FolderScanner {

	private final ScanWindow owner;
	private final File folder;
	private final JLabel status;
	private final ProgressPanel progress;
	private final List<Document2> entries = new ArrayList<>();
	private long totalSize;

	public FolderScanner(ScanWindow owner, File folder, JLabel status, ProgressPanel progress) {
		this.owner = owner;
		this.folder = folder;
		this.status = status;
		this.progress = progress;
	}

	public void scan(File folder) {
		entries.clear();
		totalSize = 0;
		File[] files = folder.listFiles(File::isFile);
		if (files == null)
			files = new File[0];
		Arrays.sort(files);
		progress.setMaximum(Math.max(1, files.length));
		for (int i = 0; i < files.length; i++) {
			entries.add(new Document2(files[i].toPath(), new HashMap<>(), false));
			totalSize += files[i].length();
			progress.setValue(i + 1);
		}
		status.setText(files.length + " / " + PathChecks.formatSize(totalSize));
		if (owner != null) {
			owner.sourceFreeBytes = totalSize;
			owner.targetFreeBytes = totalSize;
		}
	}

	public List<Document2> getEntries() {
		return entries;
	}
}
