package unnamed;

/**
 * The link button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class LinkAction extends ComponentAction {

	LinkAction(Object owner, String label) {
		super(owner, label);
	}
}
