package unnamed;

class ResetAction extends ComponentAction {
	ResetAction(Object owner, String label) {
		super(owner, label);
	}
}
