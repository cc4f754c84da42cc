package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

class FocusHandler2 implements WindowFocusListener {

	final JFrame owner;
	final Project2 project;

	FocusHandler2(final JFrame owner, final Project2 project) {
		this.owner = owner;
		this.project = project;
	}

	@Override
	public void windowGainedFocus(final WindowEvent e) {
		owner.repaint();
	}

	@Override
	public void windowLostFocus(final WindowEvent e) {
	}
}
