package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalFrame owner;

	ResetButtonAction(IntervalFrame owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.reset();
	}
}
