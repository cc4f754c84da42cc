package unnamed;

class LinkAction extends ComponentAction {

	LinkAction(Object owner, String label) {
		super(owner, label);
	}
}
