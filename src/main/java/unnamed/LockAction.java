package unnamed;

class LockAction extends ComponentAction {

	LockAction(Object owner, String label) {
		super(owner, label);
	}
}
