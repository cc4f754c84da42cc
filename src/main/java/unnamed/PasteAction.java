package unnamed;

class PasteAction extends ComponentAction {

	PasteAction(Object owner, String label) {
		super(owner, label);
	}
}
