package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

class DateTimeDialogTest {

	@Test
	void okWithTheDateClearedKeepsTheGivenDateAndCloses() throws Exception {
		Date given = new Date(1_700_000_000_000L);
		SwingUtilities.invokeAndWait(() -> {
			DateTimeDialog dialog = new DateTimeDialog(DateTimeDialog.DATE_AND_TIME, given, false);
			Dialogs.find(dialog.getContentPane(), JXDatePicker.class).get(0).setDate(null);
			List<JButton> buttons = Dialogs.find(dialog.getContentPane(), JButton.class);
			buttons.get(buttons.size() - 2).doClick(); // OK
			assertTrue(dialog.isAccepted());
			assertFalse(dialog.isDisplayable());
			assertEquals(given, dialog.getDate());
		});
	}
}
