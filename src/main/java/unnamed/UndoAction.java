package unnamed;

import java.awt.Component;

class UndoAction extends ComponentAction {
	UndoAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
