package unnamed;

class SaveAction extends ComponentAction {

	SaveAction(Object owner, String label) {
		super(owner, label);
	}

	SaveAction(Object owner, String label, java.awt.Component component) {
		super(owner, label, component);
	}
}
