package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class CopyMenuTest {

	@Test
	void thePopupOfATextAreaCopiesItsTextAfterThePrefix() throws Exception {
		JTextArea area = new JTextArea("12.5\t3");
		new CopyMenu(area, "copy", "width");
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(area);
			frame.setSize(200, 100);
			frame.setVisible(true);
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true, MouseEvent.BUTTON3));
			((JMenuItem) find(frame.getLayeredPane()).getComponent(0)).doClick();
		});
		assertEquals("width\t12.5\t3", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		frame.dispose();
	}

	private static JPopupMenu find(Container c) {
		for (Component child : c.getComponents()) {
			JPopupMenu found = child instanceof JPopupMenu p ? p : child instanceof Container k ? find(k) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
