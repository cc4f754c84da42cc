package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
