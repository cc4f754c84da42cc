package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EdfModeDialogTest {

	@Test
	void okTakesChosenEditionAndCloseBoxCancels() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			EdfModeDialog dialog = new EdfModeDialog(null, EdfType.UNDEFINED);
			dialog.advancedButton.doClick();
			dialog.getRootPane().getDefaultButton().doClick();
			assertEquals(0, dialog.getResult());
			assertEquals(EdfType.EDFAVANCEE, dialog.getMode());
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			assertEquals(2, dialog.getResult());
			dialog.dispose();
		});
	}
}
