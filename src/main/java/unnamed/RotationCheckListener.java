package unnamed;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RotationCheckListener implements ChangeListener {

	final ScanWindow owner;

	RotationCheckListener(ScanWindow owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (owner.rotationPanel != null)
			owner.setEnabledRecursive(owner.rotationPanel, ((AbstractButton) e.getSource()).isSelected());
	}
}
