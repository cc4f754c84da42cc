/*
 * On an action event, goes through the application's navigators and reloads only those reporting
 * that they need it. Then it refreshes the application once, after the reload loop has finished.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Reloads every navigator that needs it, then refreshes the application.
 */

class NavigatorRefreshAction extends ComponentAction {

	final Navigator owner;

	NavigatorRefreshAction(Navigator owner, Object target, String label, Component component) {
		super(target, label, component);
		this.owner = owner;
		
	}


	public void actionPerformed(ActionEvent event) {
		Application app = Application.getInstance();
		
		app.getNavigators().forEach(navigator -> {
			if(navigator.needsReload()) {
				navigator.reload();
			}
		});
		app.refresh();
		
	}


}
