package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class LogPathKeyListener extends KeyAdapter {
	private final SettingsDialog dialog;

	public LogPathKeyListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		dialog.dirty = true;
		dialog.requireNPath = true;
		dialog.validateFields();
	}
}
