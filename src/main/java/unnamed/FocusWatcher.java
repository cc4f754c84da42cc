package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusWatcher implements WindowFocusListener {

	final BaseFrame owner;

	FocusWatcher(BaseFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		owner.repaint();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}
}
