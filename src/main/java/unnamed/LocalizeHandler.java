package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LocalizeHandler implements ActionListener {

	private final PropertySection owner;
	private final String command;

	public LocalizeHandler(PropertySection owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Log.LOGGER.debug(command + e.getActionCommand() + " " + owner.getClass().getSimpleName());
	}
}
