package unnamed;

/**
 * The grid button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class GridAction extends ComponentAction {

	GridAction(Object owner, String label) {
		super(owner, label);
	}
}
