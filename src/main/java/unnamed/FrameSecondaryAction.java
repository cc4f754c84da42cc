/*
 * Forwards every action event to the owning ComponentFrame's runSecondaryAction without reading
 * the event; target, label and component go to ComponentAction.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Runs the frame's secondary action.
 */
class FrameSecondaryAction extends ComponentAction {

	final ComponentFrame owner;

	FrameSecondaryAction(ComponentFrame owner, Object target, String label, Component comp) {
		super(target, label, comp);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		this.owner.runSecondaryAction();
	}

}
