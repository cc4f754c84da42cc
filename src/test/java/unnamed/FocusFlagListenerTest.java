package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

class FocusFlagListenerTest {

	@Test
	void theWindowFollowsItsFocus() {
		FocusOwner window = new FocusOwner();
		window.getWindowFocusListeners()[0].windowGainedFocus(new WindowEvent(window, WindowEvent.WINDOW_GAINED_FOCUS));
		assertTrue(window.focused);
		window.getWindowFocusListeners()[0].windowLostFocus(new WindowEvent(window, WindowEvent.WINDOW_LOST_FOCUS));
		assertFalse(window.focused);
		window.dispose();
	}
}
