package unnamed;

import java.io.IOException;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Runs the image table window's conversion in the background: each listed document is rendered in
 * each of its modes and saved scaled into its output folder ({@link ImageConverter#writeImage}); its
 * row shows the share of modes done, or the failure. The result is whether every document was converted.
 */
public class ConvertWorker2 extends SwingWorker<Boolean, Void> {

	private final ResultTableModel model;

	/** The worker for the window's configuration; its documents are the model's rows. */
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
				for (int i = 0; i < formats.length; i++) {
					show(row, (float) i / formats.length);
					converter.writeImage(item, formats[i], outDir);
				}
				show(row, 1f);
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
