package unnamed;

class GridAction extends ComponentAction {

	GridAction(Object owner, String label) {
		super(owner, label);
	}
}
