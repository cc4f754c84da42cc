package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageFrameCloseAction implements ActionListener {

	private final MessageFrame owner;

	MessageFrameCloseAction(MessageFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.dispose();
	}
}
