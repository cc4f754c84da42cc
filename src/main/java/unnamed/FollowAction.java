package unnamed;

class FollowAction extends ComponentAction {
	FollowAction(Object owner, String label) {
		super(owner, label);
	}
}
