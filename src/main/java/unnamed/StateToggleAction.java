/*
 * Swing action that inverts the owner's state each time it fires and then sets the owner's dirty
 * marker to false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StateToggleAction extends AbstractAction {

	final Preferences owner;

	StateToggleAction(Preferences owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.setState(!owner.isState());
		owner.setDirty(false);
	}
}
