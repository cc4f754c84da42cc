package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusHandler implements WindowFocusListener {

	final ItemPickerFrame owner;

	FocusHandler(final ItemPickerFrame owner) {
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
