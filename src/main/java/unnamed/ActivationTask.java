package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import javax.swing.SwingWorker;

public class ActivationTask extends SwingWorker<License, Void> {

	private final LicenseDialog dialog;

	public ActivationTask(LicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected License doInBackground() {
		License installed = LicenseReader.getInstalled();
		return installed == null ? null : LicenseValidator.autoActivate(installed);
	}

	@Override
	protected void done() {
		String outcome;
		try {
			License activated = get();
			if (activated != null && activated.getValidationStatus() == ValidationStatus.LICENSE_VALID
					&& activated.isActivationCompleted()) {
				LicenseReader.install(activated, false);
			}
			outcome = activated == null ? "" : activated.getActivationStatus().name();
		} catch (Exception e) {
			Log.logger.error(e);
			outcome = String.valueOf(e.getMessage());
		}
		dialog.refresh();
		dialog.messageLabel.setText(outcome);
		dialog.registerButton.setEnabled(true);
	}
}
