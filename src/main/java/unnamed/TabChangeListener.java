package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab shown in the project window (the pin button's tip gives the help text of the
 * tab) or in the settings dialog (the icons of its tabs mark the one selected).
 */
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
