package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedListener implements ActionListener {

	final CopyWizard owner;

	AdvancedListener(CopyWizard owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ComponentUtil.setVisibleRecursively(owner.archivePanel, owner.advancedCheckBox.isSelected());
		owner.revalidate();
	}
}
