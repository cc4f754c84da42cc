/*
 * Swing action labelled with the given description that calls close() on its owner each time it
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	
	final CloseTarget owner;
	
	CloseAction(CloseTarget owner, String description) {
		super(description);
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.close();
	}
}
