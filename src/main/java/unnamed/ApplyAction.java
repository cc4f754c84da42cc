/*
 * Swing action labelled with the given description that calls apply() on its owner each time it
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction {

	final ApplyTarget owner;

	ApplyAction(ApplyTarget owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.apply();
	}
}
