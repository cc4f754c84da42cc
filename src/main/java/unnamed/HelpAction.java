package unnamed;

class HelpAction extends ComponentAction {

	HelpAction(Object owner, String label) {
		super(owner, label);
	}
}
