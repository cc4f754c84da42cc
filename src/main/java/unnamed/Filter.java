package unnamed;

/**
 * Toggles the button of its owner window that it is attached to (see {@link CommandListener}).
 */
class Filter extends CommandListener {

	Filter(final ItemPickerFrame owner, final String command) {
		super(owner, command);
	}
}
