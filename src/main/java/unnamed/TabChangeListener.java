package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabChangeListener implements ChangeListener {
	private final MainFrame4 frame;
	private final SettingsDialog dialog;

	public TabChangeListener(MainFrame4 frame) {
		this.frame = frame;
		this.dialog = null;
	}

	public TabChangeListener(SettingsDialog dialog) {
		this.frame = null;
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (dialog != null) {
			dialog.updateTabIcons();
		} else if (frame.toggleButton != null) {
			frame.toggleButton.setToolTipText(frame.describeTab());
		}
	}
}
