package unnamed;

import java.awt.Component;

class PrintAction extends ComponentAction {
	PrintAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
