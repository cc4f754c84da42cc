package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RepeatButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalFrame owner;

	RepeatButtonAction(IntervalFrame owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.repeatButton.setSelected(!owner.repeatButton.isSelected());
		owner.controller.setRepeat(owner.repeatButton.isSelected());
	}
}
