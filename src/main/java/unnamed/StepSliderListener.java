package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StepSliderListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	StepSliderListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.syncSettings();
	}
}
