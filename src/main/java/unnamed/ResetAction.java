package unnamed;

import java.awt.event.ActionEvent;

/**
 * A reset button. On a tool bar, like ComponentAction, it does nothing when pressed (no line of
 * its owners tells what it does); on a record history window it clears the name typed and picks
 * the first step again.
 */
class ResetAction extends ComponentAction {
	ResetAction(Object owner, String label) {
		super(owner, label);
	}

	ResetAction(RecordHistoryPanel owner) {
		super(owner, "");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (target instanceof RecordHistoryPanel panel) {
			panel.nameField2.setText("");
			if (panel.nodeCombo.getItemCount() > 0)
				panel.nodeCombo.setSelectedIndex(0);
		} else {
			super.actionPerformed(event);
		}
	}
}
