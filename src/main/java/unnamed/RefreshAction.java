package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

	final ReloadTarget owner;

	RefreshAction(ReloadTarget owner, String description) {
		super(description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.reload();
	}

}
