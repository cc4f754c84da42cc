package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class CleanFieldKeyListener extends KeyAdapter {
	private final SettingsDialog dialog;

	public CleanFieldKeyListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		dialog.markChanged();
	}
}
