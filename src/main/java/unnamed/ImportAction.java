package unnamed;

class ImportAction extends ComponentAction {

	final DataRecord record;

	ImportAction(MainFrame2 owner, String label, DataRecord record) {
		super(owner, label);
		this.record = record;
	}
}
