package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Toggles the button of its owner window that it is attached to.
 */
class ToggleAction implements ActionListener {

	final EntryFrame owner;
	final String command;

	ToggleAction(final EntryFrame owner, final String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() instanceof AbstractButton button) {
			button.setSelected(!button.isSelected());
		}
	}
}
