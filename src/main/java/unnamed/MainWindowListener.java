package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowListener extends WindowAdapter {

	final CopyWizard owner;

	MainWindowListener(CopyWizard owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.confirmExit();
	}
}
