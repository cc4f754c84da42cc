package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	ScaleListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyRotation(dialog.scaleSlider.getValue() / 100.0, !dialog.scaleSlider.getValueIsAdjusting());
	}
}
