package unnamed;

class Filter extends CommandListener {

	Filter(final ItemPickerFrame owner, final String command) {
		super(owner, command);
	}
}
