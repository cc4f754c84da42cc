package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

public class ConversionTask extends SwingWorker<Void, Void> {

	private final SettingsDialog2.Options options;
	private final FileTableModel2 table;
	private final ProgressPanel progress;
	private Runnable onDone = () -> {};

	public ConversionTask(SettingsDialog2.Options options, FileTableModel2 table, ProgressPanel progress) {
		this.options = options;
		this.table = table;
		this.progress = progress;
	}

	public void setOnDone(Runnable onDone) {
		this.onDone = onDone;
	}

	@Override
	protected Void doInBackground() {
		Map<File, PointCloudLoader> loaded = new HashMap<>();
		int count = table.getItemCount();
		for (int i = 0; i < count; i++) {
			ConfigLoader row = table.getItem(i);
			try {
				PointCloudLoader loader = loaded.computeIfAbsent(row.getSource(), f -> PointCloudLoader.load(f, options.e57Option));
				ScanPosition position = ConversionWorker.find(loader, row.getPosition());
				row.setComment(PointCloudLoader.child(position.element, "points").getAttribute("recordCount"));
			} catch (RuntimeException e) {
				row.setComment(e.getMessage());
			}
			setProgress(100 * (i + 1) / count);
		}
		return null;
	}

	@Override
	protected void done() {
		progress.setProgress(0);
		onDone.run();
	}
}
