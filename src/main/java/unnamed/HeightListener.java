package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HeightListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	HeightListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
