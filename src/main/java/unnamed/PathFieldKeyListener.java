package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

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
