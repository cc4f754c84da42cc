package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveListener implements ActionListener {

	final CopyWizard owner;

	ArchiveListener(CopyWizard owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.validateOutput();
	}
}
