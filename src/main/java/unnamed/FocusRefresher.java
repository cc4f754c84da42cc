package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;


class FocusRefresher implements WindowFocusListener {

	final JFrame owner;
	final EditorController controller;

	FocusRefresher(final JFrame owner, final EditorController controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void windowGainedFocus(final WindowEvent e) {
		owner.repaint();
	}

	@Override
	public void windowLostFocus(final WindowEvent e) {
	}
}
