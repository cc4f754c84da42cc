package unnamed;

class ToggleAction extends CommandListener {

	ToggleAction(final EntryFrame owner, final String command) {
		super(owner, command);
	}
}
