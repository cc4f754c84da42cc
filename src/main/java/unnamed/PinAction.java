package unnamed;

class PinAction extends ComponentAction {

	PinAction(Object owner, String label) {
		super(owner, label);
	}
}
