/*
 * Swing action that keeps a reference to its owning frame and does nothing when it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {
	
	final BaseFrame owner;
	
	OwnerAction(BaseFrame owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {}
}
