package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/** The auto button of a board view's tool bar: the view's automatic mode follows the button. */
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
