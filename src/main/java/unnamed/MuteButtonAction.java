package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The mute button of IntervalFrame's tool bar: switches the signal's sound off and on. */
class MuteButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalFrame owner;

	MuteButtonAction(IntervalFrame owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.toggleMute();
	}
}
