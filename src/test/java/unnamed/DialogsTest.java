package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

/** CheckboxDialog and SpinnerDialog: the values chosen come back on OK, nothing on Cancel. */
class DialogsTest {

	@Test
	void spinnerDialogReturnsTheChosenValuesOnOk() throws Exception {
		Thread answer = Dialogs.answer(pane -> Dialogs.find(pane, JSpinner.class).get(1).setValue(40), JOptionPane.OK_OPTION);
		Integer[] result = new SpinnerDialog("", true, "", null)
				.showSpinners(new String[] { "a", "b", "c" }, new Integer[] { 2, 25 }, null, new Integer[] { 200, 50 });
		answer.join();
		assertArrayEquals(new Integer[] { 2, 40, 0 }, result);
	}

	@Test
	void spinnerDialogReturnsNothingOnCancel() throws Exception {
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.CANCEL_OPTION);
		assertNull(new SpinnerDialog("", true, null, null).showSpinners(new String[] { "a" }, null, null, null));
		answer.join();
	}

	@Test
	void spinnerDialogReturnsNothingWhenClosed() throws Exception {
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.CLOSED_OPTION);
		assertNull(new SpinnerDialog("", true, null, null).showSpinners(new String[] { "a" }, null, null, null));
		answer.join();
	}

	@Test
	void checkboxDialogReturnsOneValuePerLabelOnOkAndNothingOnCancel() throws Exception {
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.OK_OPTION);
		Boolean[] result = new CheckboxDialog("", true, "", null)
				.showCheckboxes(new String[] { "x", "y" }, new Boolean[] { true, false });
		answer.join();
		// every label starts with the (hidden, now empty) group prefix, so each one opens a group
		assertArrayEquals(new Boolean[] { false, false }, result);
		answer = Dialogs.answer(pane -> { }, JOptionPane.CANCEL_OPTION);
		assertNull(new CheckboxDialog("", true, null, null).showCheckboxes(new String[] { "x" }, new Boolean[] { true }));
		answer.join();
	}

	@Test
	void checkboxDialogReturnsNothingWhenClosed() throws Exception {
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.CLOSED_OPTION);
		assertNull(new CheckboxDialog("", true, null, null).showCheckboxes(new String[] { "x" }, new Boolean[] { true }));
		answer.join();
	}
}
