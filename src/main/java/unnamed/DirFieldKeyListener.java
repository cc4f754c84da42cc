package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DirFieldKeyListener extends KeyAdapter {
	private final SettingsDialog dialog;

	public DirFieldKeyListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		dialog.dirty = true;
		dialog.validateFields();
	}
}
