package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.Test;

/** CopyableMessageDialog: shows its text read-only, Copy puts it on the clipboard and Close hides the dialog. */
class CopyableMessageDialogTest {

	@Test
	void copyPutsTheTextOnTheClipboardAndCloseHides() throws Exception {
		CopyableMessageDialog[] dialog = new CopyableMessageDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new CopyableMessageDialog(null, "t", "m", "a.obj: 12 faces\nb.obj: failed");
			dialog[0].setVisible(true);
			JTextArea area = Dialogs.find(dialog[0].getContentPane(), JTextArea.class).get(0);
			assertFalse(area.isEditable());
			List<JButton> buttons = Dialogs.find(dialog[0].getContentPane(), JButton.class).stream()
					.filter(b -> !(b instanceof BasicArrowButton)).toList();
			buttons.get(0).doClick();
			buttons.get(buttons.size() - 1).doClick();
		});
		assertEquals("a.obj: 12 faces\nb.obj: failed", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		assertFalse(dialog[0].isVisible());
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
	}
}
