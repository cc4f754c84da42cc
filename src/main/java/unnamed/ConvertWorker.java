package unnamed;

import java.io.File;

import javax.swing.SwingWorker;

public class ConvertWorker extends SwingWorker<Void, Void> {

	private final ImageToolFrame frame;
	private final File selection;
	private final String mode;

	public ConvertWorker(ImageToolFrame frame, FileChooser chooser, String mode) {
		this.frame = frame;
		this.selection = chooser.getSelectedFile();
		this.mode = mode;
	}

	@Override
	protected Void doInBackground() {
		Log.logger.info(mode + selection);
		if (selection.isDirectory()) {
			frame.splitter.combineDirectory(selection);
		} else {
			frame.splitter.splitDirectory(selection.getParentFile());
		}
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
		} catch (Exception e) {
			Log.logger.error(Log.stackTraceOf(e));
		}
	}
}
