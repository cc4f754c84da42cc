package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Typing in the settings dialog's auth folder field marks the settings changed and validates them again.
 */
public class PathFieldKeyListener extends KeyAdapter {
	private final SettingsDialog dialog;

	public PathFieldKeyListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		dialog.dirty = true;
		dialog.requireVPath = true;
		dialog.validateFields();
	}
}
