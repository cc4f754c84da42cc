package unnamed;

/**
 * The paste button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class PasteAction extends ComponentAction {

	PasteAction(Object owner, String label) {
		super(owner, label);
	}
}
