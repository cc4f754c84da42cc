/*
 * Handles each action event by calling reset on Toolbar.actions, a static member, so the reset
 * applies to state shared by all toolbars.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Resets the toolbar's shared actions.
 */
class ToolbarResetAction extends ComponentAction {


	final Toolbar owner;
	

	ToolbarResetAction(Toolbar owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
	}


	public void actionPerformed(ActionEvent event) {
		
		Toolbar.actions.reset();
		
	}


}
