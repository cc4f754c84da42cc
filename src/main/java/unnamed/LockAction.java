package unnamed;

/**
 * The lock button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class LockAction extends ComponentAction {

	LockAction(Object owner, String label) {
		super(owner, label);
	}
}
