package unnamed;

import java.awt.Component;

class ExportAction extends ComponentAction {
	ExportAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
