package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

/** The exit dialog is laid out when it gains the focus and goes away when its window is closed. */
class ExitDialogTest {

	@Test
	void focusLaysOutAndClosingCancels() throws Exception {
		ComponentFrame frame = new ComponentFrame(new AppContext2(), null);
		ExitDialog dialog = new ExitDialog(frame);
		assertSame(dialog, frame.childWindow);
		WindowEvent event = new WindowEvent(dialog, WindowEvent.WINDOW_GAINED_FOCUS);
		for (var l : dialog.getWindowFocusListeners())
			l.windowGainedFocus(event);
		assertTrue(dialog.isDisplayable());
		for (var l : dialog.getWindowListeners())
			l.windowClosing(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		assertFalse(dialog.isDisplayable());
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		assertNull(frame.childWindow);
	}
}
