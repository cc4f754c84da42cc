package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the zoom slider (percent) as the view's extent (drawn once the slider is released). */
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
