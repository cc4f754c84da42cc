package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Typing in the settings dialog's cache folder field marks the settings changed and validates them again.
 */
public class CachePathKeyListener extends KeyAdapter {
	private final SettingsDialog dialog;

	public CachePathKeyListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		dialog.dirty = true;
		dialog.requireKPath = true;
		dialog.validateFields();
	}
}
