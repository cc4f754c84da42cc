package unnamed;

class ClearAction extends ComponentAction {

	ClearAction(Object owner, String label) {
		super(owner, label);
	}
}
