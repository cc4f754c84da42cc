package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
