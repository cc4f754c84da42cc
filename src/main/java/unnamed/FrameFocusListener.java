package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Registers the report window's frame with the current session while it has the focus.
 */
class FrameFocusListener implements WindowFocusListener {
	final MainFrame owner;

	FrameFocusListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		if (Session2.current() != null) {
			Session2.current().register(owner.get());
		}
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		if (Session2.current() != null) {
			Session2.current().unregister(owner.get());
		}
	}
}
