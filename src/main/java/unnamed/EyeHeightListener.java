package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EyeHeightListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	EyeHeightListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
