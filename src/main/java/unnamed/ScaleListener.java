package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the scale slider (percent) as the view's rotation (drawn once the slider is released). */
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
