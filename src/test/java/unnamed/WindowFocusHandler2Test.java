package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import org.junit.jupiter.api.Test;

/** Dock panels can't be made here (their dock path's prefix is hidden), so only the app's mark is seen. */
class WindowFocusHandler2Test {

	@Test
	void gainingTheFocusMarksTheAppChanged() {
		AppContext2 app = new AppContext2();
		ParentWindow window = new ParentWindow(new AppWindowController(app));
		for (WindowFocusListener l : window.getWindowFocusListeners())
			l.windowGainedFocus(new WindowEvent(window, WindowEvent.WINDOW_GAINED_FOCUS));
		assertTrue(app.dirty);
		window.dispose();
	}
}
