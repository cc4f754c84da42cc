package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

class AutoAction extends ComponentAction {

	final Session owner;

	AutoAction(Session owner, String label) {
		super(owner, label);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.owner.setAutoEnabled(((AbstractButton) event.getSource()).isSelected());
	}
}
