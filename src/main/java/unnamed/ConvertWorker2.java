package unnamed;

import java.io.IOException;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ConvertWorker2 extends SwingWorker<Boolean, Void> {

	private final ResultTableModel model;

	public ConvertWorker2(ConfigContext app, ResultTableModel model) {
		this.model = model;
	}

	@Override
	protected Boolean doInBackground() {
		ImageConverter converter = new ImageConverter();
		boolean converted = true;
		for (int row = 0; row < model.getRowCount(); row++) {
			Document2 item = model.getItem(row);
			EditMode[] formats = converter.formatsFor(item);
			try {
				Path outDir = item.getOutputDir();
				FileOps.ensure(outDir, false);
				boolean written = true;
				for (int i = 0; i < formats.length; i++) {
					show(row, (float) i / formats.length);
					written &= converter.writeImage(item, formats[i], outDir);
				}
				show(row, written ? 1f : -1f);
				converted &= written;
			} catch (OutOfMemoryError | IOException | RuntimeException e) {
				Log.logger.error(Log.describe(e));
				show(row, -1f);
				converted = false;
			}
		}
		return converted;
	}

	private void show(int row, float progress) {
		SwingUtilities.invokeLater(() -> model.setProgress(row, progress));
	}
}
