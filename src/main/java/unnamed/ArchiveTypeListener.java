package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveTypeListener implements ActionListener {

	final CopyWizard owner;

	ArchiveTypeListener(CopyWizard owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isShowing()) { // the combo box also fires while the window is built
			owner.validateOutput();
		}
	}
}
