package unnamed;

/**
 * The reset button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class ResetAction extends ComponentAction {
	ResetAction(Object owner, String label) {
		super(owner, label);
	}
}
