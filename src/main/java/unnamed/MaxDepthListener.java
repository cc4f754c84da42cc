package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the maximum depth slider to the view (drawn once the slider is released). */
class MaxDepthListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	MaxDepthListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyDepth(dialog.maxDepthSlider.getValue(), !dialog.maxDepthSlider.getValueIsAdjusting());
	}
}
