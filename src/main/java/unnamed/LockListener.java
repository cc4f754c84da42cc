package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the view settings of the dialog into the active view when its control changes. */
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
