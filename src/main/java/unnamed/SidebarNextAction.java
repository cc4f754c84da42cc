package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Shows the next entry when the sidebar has a current image.
 */
class SidebarNextAction extends ComponentAction {

	final Sidebar owner;

	SidebarNextAction(Sidebar owner, Object target, String label, Component comp) {
		super(target, label, comp);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		if( owner.image.getCurrent() != null ) {
			owner.showNext();
		}
	}

}
