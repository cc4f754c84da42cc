package unnamed;

/**
 * The pin button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class PinAction extends ComponentAction {

	PinAction(Object owner, String label) {
		super(owner, label);
	}
}
