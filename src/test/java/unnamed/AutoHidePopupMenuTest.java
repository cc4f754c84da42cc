package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AutoHidePopupMenuTest {

	private static void clickAt(HostWindow window, Point screen) throws Exception {
		Point origin = window.getLocationOnScreen();
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_CLICKED, 0, 0,
				screen.x - origin.x, screen.y - origin.y, screen.x, screen.y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void theMenuStaysOnAClickOnItsButtonAndHidesOnAClickElsewhere() throws Exception {
		HostWindow[] window = new HostWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new HostWindow("menu");
			window[0].menu.add(new JMenuItem("one"));
			window[0].setBounds(100, 100, 300, 200);
			window[0].setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> window[0].anchor.doClick());
		assertTrue(window[0].menu.isShowing());
		Point onButton = window[0].anchor.getLocationOnScreen();
		onButton.translate(window[0].anchor.getWidth() - 2, 2);
		clickAt(window[0], onButton);
		assertTrue(window[0].menu.isShowing());
		Point corner = window[0].getLocationOnScreen();
		corner.translate(window[0].getWidth() - 5, window[0].getHeight() - 5);
		clickAt(window[0], corner);
		assertFalse(window[0].menu.isShowing());
		window[0].dispose();
	}
}
