package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;


class FocusRefresher2 implements WindowFocusListener {

	final JFrame owner;

	FocusRefresher2(final JFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(final WindowEvent e) {
		owner.repaint();
	}

	@Override
	public void windowLostFocus(final WindowEvent e) {
	}
}
