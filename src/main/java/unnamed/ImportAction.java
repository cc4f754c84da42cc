package unnamed;

/**
 * A button of the board project window's tool bar (enabled only with the licensed board detection);
 * like ComponentAction, it does nothing when pressed (no line of its owner tells what it does).
 */
class ImportAction extends ComponentAction {

	/** The data record that imports go into. */
	final DataRecord record;

	ImportAction(MainFrame2 owner, String label, DataRecord record) {
		super(owner, label);
		this.record = record;
	}
}
