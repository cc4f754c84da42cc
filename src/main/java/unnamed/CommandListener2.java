package unnamed;

import javax.swing.JFrame;

/**
 * Toggles the button of its owner window that it is attached to (see {@link CommandListener}).
 */
class CommandListener2 extends CommandListener {

	CommandListener2(final JFrame owner, final String command) {
		super(owner, command);
	}
}
