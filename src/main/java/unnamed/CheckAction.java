package unnamed;

class CheckAction extends ComponentAction {

	CheckAction(MainFrame2 owner, String label) {
		super(owner, label);
	}
}
