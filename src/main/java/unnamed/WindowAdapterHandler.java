package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowAdapterHandler extends WindowAdapter {
	final AppWindowController owner;

	WindowAdapterHandler(AppWindowController owner) {
		this.owner = owner;
	}

	@Override
	public void windowIconified(WindowEvent e) {
		owner.pauseActivePlayer();
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		owner.resumeActivePlayer();
	}
}
