package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** ToolBarPanel: the arrow opens the choices and a chosen item becomes the main button. */
class ToolBarPanelTest {

	private static ButtonFactory item(String tip) {
		return new ButtonFactory(Translator.NONE, new Translator(tip), (String) null, 16, EnableState.ENABLED, false, JButton.class);
	}

	@Test
	void chosenItemBecomesTheMainButton() throws Exception {
		ToolBarPanel[] panel = new ToolBarPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new ToolBarPanel(List.of(item("first"), item("second")), new Dimension(48, 32));
			JFrame frame = new JFrame();
			frame.add(panel[0]);
			frame.pack();
			frame.setVisible(true);
			assertEquals("first", panel[0].getMainButton().getToolTipText());
			panel[0].getArrowButton().doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			boolean open = false;
			for (Window window : Window.getWindows()) {
				open |= window.isShowing() && Dialogs.find(window, JPopupMenu.class).size() == 1;
			}
			assertTrue(open);
			panel[0].actions.get(1).actionPerformed(null);
			assertEquals("second", panel[0].getMainButton().getToolTipText());
			assertEquals(panel[0].getMainButton(), panel[0].getComponent(0));
		});
	}
}
