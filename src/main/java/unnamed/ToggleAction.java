package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * Toggles the button of its owner window that it is attached to (see {@link CommandListener});
 * on a record history window, its check box shows the extended controls while selected.
 */
class ToggleAction extends CommandListener {

	ToggleAction(final EntryFrame owner, final String command) {
		super(owner, command);
	}

	ToggleAction(final RecordHistoryPanel owner) {
		super(owner, "");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (owner instanceof RecordHistoryPanel panel) {
			if (((AbstractButton) e.getSource()).isSelected())
				panel.detailsPanel.add(panel.extendedPanel);
			else
				panel.detailsPanel.remove(panel.extendedPanel);
			panel.validate();
		} else {
			super.actionPerformed(e);
		}
	}
}
