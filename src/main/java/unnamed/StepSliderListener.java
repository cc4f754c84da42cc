package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the view settings of the dialog into the active view when its control changes. */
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
