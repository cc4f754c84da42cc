package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpacingListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	SpacingListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
