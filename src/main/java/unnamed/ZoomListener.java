package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomListener implements ChangeListener {

	private final ViewSettingsDialog dialog;

	ZoomListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyExtent(dialog.zoomSlider.getValue() / 100.0, !dialog.zoomSlider.getValueIsAdjusting());
	}
}
