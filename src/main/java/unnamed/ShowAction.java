package unnamed;

import java.awt.Component;

class ShowAction extends ComponentAction {
	ShowAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
