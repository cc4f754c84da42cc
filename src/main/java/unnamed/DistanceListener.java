package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DistanceListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	DistanceListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
