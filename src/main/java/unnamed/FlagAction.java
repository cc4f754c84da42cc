package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class FlagAction implements ActionListener {

	final RecordHistoryPanel owner;

	FlagAction(final RecordHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		boolean shown = owner.flagCheck.isSelected();
		for (JComponent c : new JComponent[] { owner.statusLabel, owner.summaryLabel, owner.methodCombo,
				owner.subMethodCombo, owner.detailButton, owner.editButton })
			if (c != null)
				c.setVisible(shown);
		owner.validate();
	}
}
