package unnamed;

/**
 * The save button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class SaveAction extends ComponentAction {

	SaveAction(Object owner, String label) {
		super(owner, label);
	}

	SaveAction(Object owner, String label, java.awt.Component component) {
		super(owner, label, component);
	}
}
