package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab shown in the settings dialog: the icons of its tabs mark the one selected.
 */
public class TabChangeListener implements ChangeListener {
	private final SettingsDialog dialog;

	public TabChangeListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.updateTabIcons();
	}
}
