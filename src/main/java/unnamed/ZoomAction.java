package unnamed;

import java.awt.Component;

class ZoomAction extends ComponentAction {
	ZoomAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
