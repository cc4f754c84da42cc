package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowActivationHandler extends WindowAdapter {

	final ImportDialog2 owner;

	WindowActivationHandler(ImportDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void windowActivated(WindowEvent e) {
		owner.checkFile();
	}
}
