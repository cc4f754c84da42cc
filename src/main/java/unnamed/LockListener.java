package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LockListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	LockListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
