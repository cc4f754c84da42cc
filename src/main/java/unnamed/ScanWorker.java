package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JLabel;

public class ScanWorker {

	private final CopyWizard owner;
	private final JLabel status;
	private final Context progress;
	private final List<Document2> results = new ArrayList<>();

	public ScanWorker(CopyWizard owner, File root, JLabel status, Context progress) {
		this.owner = owner;
		this.status = status;
		this.progress = progress;
	}

	public void scan(File folder) {
		results.clear();
		owner.fileCount = 0;
		owner.totalBytes = 0;
		File[] entries = folder.listFiles();
		if (entries == null) {
			return;
		}
		progress.setVisible(true);
		for (int i = 0; i < entries.length; i++) {
			results.add(new Document2(entries[i].toPath(), null, true));
			try (Stream<Path> walk = Files.walk(entries[i].toPath())) {
				walk.filter(Files::isRegularFile).forEach(p -> {
					owner.fileCount++;
					owner.totalBytes += p.toFile().length();
				});
			} catch (IOException | UncheckedIOException e) { // e.g. a folder that can't be read
				Log.logger.error(Log.describe(e));
			}
			progress.setProgress((i + 1) * 100 / entries.length);
		}
		status.setText(results.size() + " / " + owner.fileCount);
	}

	public List<Document2> getResults() {
		return results;
	}
}
