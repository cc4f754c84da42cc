package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.function.Supplier;

import javax.swing.JFrame;

class FrameFocusListener implements WindowFocusListener {
	final Supplier<JFrame> owner;

	FrameFocusListener(Supplier<JFrame> owner) {
		this.owner = owner;
	}

	FrameFocusListener(JFrame frame) {
		this(() -> frame);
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
