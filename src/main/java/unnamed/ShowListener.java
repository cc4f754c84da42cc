package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ShowListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	ShowListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
