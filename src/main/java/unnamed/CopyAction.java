package unnamed;

/**
 * The copy button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class CopyAction extends ComponentAction {

	CopyAction(Object owner, String label) {
		super(owner, label);
	}
}
