package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WidthListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	WidthListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
