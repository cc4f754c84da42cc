/*
 * Swing action that inverts the owner's flag each time it fires and then sets the owner's dirty
 * marker to false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FlagToggleAction extends AbstractAction {

	final Preferences owner;

	FlagToggleAction(Preferences owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.setFlag(!owner.isFlag());
		owner.setDirty(false);
	}
}
