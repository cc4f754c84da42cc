package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the import list's window closes it as Escape does: deleted entries are dropped first. */
class WindowCloseHandler extends WindowAdapter {

	final ImportDialog2 owner;

	WindowCloseHandler(ImportDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.applyAndClose();
	}
}
