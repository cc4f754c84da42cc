package unnamed;

/**
 * The help button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class HelpAction extends ComponentAction {

	HelpAction(Object owner, String label) {
		super(owner, label);
	}
}
