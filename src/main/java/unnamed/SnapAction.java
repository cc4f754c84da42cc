package unnamed;

/**
 * The snap button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class SnapAction extends ComponentAction {

	SnapAction(Object owner, String label) {
		super(owner, label);
	}
}
