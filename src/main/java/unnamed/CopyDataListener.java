package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyDataListener implements ActionListener {

	final CopyWizard owner;

	CopyDataListener(CopyWizard owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.validateOutput();
	}
}
