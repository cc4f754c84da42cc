package unnamed;

/**
 * The follow button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class FollowAction extends ComponentAction {
	FollowAction(Object owner, String label) {
		super(owner, label);
	}
}
