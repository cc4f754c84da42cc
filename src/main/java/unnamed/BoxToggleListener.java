package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

class BoxToggleListener implements ActionListener {

	final JFrame owner;
	final JPanel panel;

	BoxToggleListener(final JFrame owner, final JPanel panel) {
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.setVisible(((AbstractButton) e.getSource()).isSelected());
		owner.validate();
	}
}
