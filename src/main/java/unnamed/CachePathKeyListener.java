package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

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
