package unnamed;

/**
 * Toggles the button of its owner window that it is attached to (see {@link CommandListener}).
 */
class ToggleAction extends CommandListener {

	ToggleAction(final EntryFrame owner, final String command) {
		super(owner, command);
	}
}
