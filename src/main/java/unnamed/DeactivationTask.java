package unnamed;

import java.io.File;

import javax.swing.SwingWorker;

public class DeactivationTask extends SwingWorker<Boolean, Void> {

	private final LicenseDialog dialog;

	public DeactivationTask(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground() {
		File file = dialog.license.getLicenseFile(true);
		LicenseReader.install(null, false);
		return file == null || file.delete();
	}

	@Override
	protected void done() {
		dialog.refresh();
		dialog.registerButton.setEnabled(true);
	}
}
