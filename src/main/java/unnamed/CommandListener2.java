package unnamed;

import javax.swing.JFrame;

class CommandListener2 extends CommandListener {

	CommandListener2(final JFrame owner, final String command) {
		super(owner, command);
	}
}
