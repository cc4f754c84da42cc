package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

/** Closing a content frame leaves its view inactive. */
class ContentFrameTest {

	@Test
	void closingDeactivatesView() {
		CaptureSource view = new CaptureSource();
		view.setActive(true);
		ContentFrame frame = new ContentFrame(view);
		for (var l : frame.getWindowListeners())
			l.windowClosed(new WindowEvent(frame, WindowEvent.WINDOW_CLOSED));
		assertFalse(view.isActive());
		frame.dispose();
	}
}
