package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AutoHidePopupMenuTest {

	@Test
	void aClickOnTheButtonLeavesTheMenuOpenAKeyHidesIt() throws Exception {
		HostWindow window = new HostWindow("menu");
		boolean[] shown = new boolean[3];
		SwingUtilities.invokeAndWait(() -> {
			window.menu.add(new JMenuItem("item"));
			window.setSize(300, 200);
			window.setVisible(true);
			window.anchor.doClick();
			shown[0] = window.menu.isShowing();
			window.menu.eventDispatched(new MouseEvent(window.anchor, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			shown[1] = window.menu.isShowing();
			window.menu.eventDispatched(new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			shown[2] = window.menu.isShowing();
		});
		window.dispose();
		assertTrue(shown[0] && shown[1]);
		assertFalse(shown[2]);
	}
}
