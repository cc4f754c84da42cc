package unnamed;

import java.awt.Component;

class OpenAction extends ComponentAction {
	OpenAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
