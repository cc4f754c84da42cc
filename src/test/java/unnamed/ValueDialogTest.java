package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ValueDialogTest {

	/** The field opens on the context's value at the value path; the close box hides the dialog (DialogCloseListener). */
	@Test
	void showsValueAndClosesFromTheBox() throws Exception {
		ValueDialog dialog = new ValueDialog(new JLabel("42 mm"), "text", "text", 0, 0, "Width", 10, 200, 40, true);
		assertEquals("42 mm", dialog.getInputText());
		SwingUtilities.invokeAndWait(() -> {
			dialog.setVisible(true);
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(dialog.isVisible());
	}
}
