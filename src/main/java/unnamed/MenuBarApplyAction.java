/*
 * On each action event, asks the owning MenuBar's handler to apply that menu bar's model with both
 * flags true; the event itself is not read.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Applies the menu bar's model through its handler.
 */
class MenuBarApplyAction extends ComponentAction {


	final MenuBar owner;

	MenuBarApplyAction(MenuBar owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
	}

	
	public void actionPerformed( ActionEvent event ) {
		this.owner.getHandler().apply(owner.model, true, true);
	}
	
	
}
