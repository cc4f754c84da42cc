package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LengthListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	LengthListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
