package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Updates the patch settings dialog's preview when its strength slider moves. */
public class SliderChangeHandler implements ChangeListener {
	private final PatchSettingsDialog dialog;

	public SliderChangeHandler(PatchSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.updatePreview();
	}
}
