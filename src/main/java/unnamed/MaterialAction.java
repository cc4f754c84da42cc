package unnamed;

class MaterialAction extends ComponentAction {

	MaterialAction(MainFrame2 owner, String label) {
		super(owner, label);
	}
}
