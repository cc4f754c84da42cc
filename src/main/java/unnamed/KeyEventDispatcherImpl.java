package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

final class KeyEventDispatcherImpl implements KeyEventDispatcher {
	final AppWindowController owner;

	KeyEventDispatcherImpl(AppWindowController owner) {
		this.owner = owner;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getID() != KeyEvent.KEY_PRESSED || !e.isAltDown())
			return false;
		if (e.getKeyCode() == AppWindowController.MODE_ALTERNATE) {
			owner.pauseActivePlayer();
			return true;
		}
		if (e.getKeyCode() == AppWindowController.MODE_NORMAL) {
			owner.resumeActivePlayer();
			return true;
		}
		return false;
	}
}
