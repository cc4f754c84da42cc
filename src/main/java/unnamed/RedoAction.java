package unnamed;

import java.awt.Component;

class RedoAction extends ComponentAction {
	RedoAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
