package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class AutoCheckAction implements ActionListener {

	final RecordHistoryPanel owner;
	final JPanel panel;

	AutoCheckAction(final RecordHistoryPanel owner, final JPanel panel) {
		this.owner = owner;
		this.panel = panel;
		panel.setVisible(!owner.autoCheck.isSelected());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.setVisible(!owner.autoCheck.isSelected());
		owner.validate();
	}
}
