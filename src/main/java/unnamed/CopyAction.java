package unnamed;

class CopyAction extends ComponentAction {

	CopyAction(Object owner, String label) {
		super(owner, label);
	}
}
