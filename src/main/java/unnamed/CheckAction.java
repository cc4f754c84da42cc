package unnamed;

/**
 * A button of the board project window's tool bar (enabled only with the licensed board detection);
 * like ComponentAction, it does nothing when pressed (no line of its owner tells what it does).
 */
class CheckAction extends ComponentAction {

	CheckAction(MainFrame2 owner, String label) {
		super(owner, label);
	}
}
