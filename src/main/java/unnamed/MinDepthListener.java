package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
