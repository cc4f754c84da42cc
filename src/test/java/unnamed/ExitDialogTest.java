package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

/** The exit dialog is laid out when it gains the focus and goes away when its window is closed. */
class ExitDialogTest {

	@Test
	void focusLaysOutAndClosingCancels() {
		ExitDialog dialog = new ExitDialog(new ComponentFrame(new AppContext2(), null));
		WindowEvent event = new WindowEvent(dialog, WindowEvent.WINDOW_GAINED_FOCUS);
		for (var l : dialog.getWindowFocusListeners())
			l.windowGainedFocus(event);
		assertTrue(dialog.isDisplayable());
		for (var l : dialog.getWindowListeners())
			l.windowClosing(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		assertFalse(dialog.isDisplayable());
	}
}
