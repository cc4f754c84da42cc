package unnamed;

/**
 * The clear button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class ClearAction extends ComponentAction {

	ClearAction(Object owner, String label) {
		super(owner, label);
	}
}
