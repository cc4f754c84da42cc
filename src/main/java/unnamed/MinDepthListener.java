package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the minimum depth slider as the view's elevation (drawn once the slider is released). */
class MinDepthListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	MinDepthListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyElevation(dialog.minDepthSlider.getValue(), !dialog.minDepthSlider.getValueIsAdjusting());
	}
}
