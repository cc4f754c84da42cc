package unnamed;

class SnapAction extends ComponentAction {

	SnapAction(Object owner, String label) {
		super(owner, label);
	}
}
