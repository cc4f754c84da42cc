package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

class CommandListener implements ActionListener {

	final JFrame owner;
	final String command;

	CommandListener(final JFrame owner, final String command) {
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
