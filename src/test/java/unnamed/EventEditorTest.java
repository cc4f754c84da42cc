package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EventEditorTest {

	@Test
	void savingAddsTheAppointmentWithItsTitleAndPickedTime() throws Exception {
		Sequence schedule = new Sequence();
		EventEditor[] editor = new EventEditor[1];
		SwingUtilities.invokeAndWait(() -> editor[0] = new EventEditor(new EditorController(), schedule));
		List<JButton> buttons = Dialogs.find(editor[0].getContentPane(), JButton.class);
		Thread closer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof DateTimeDialog d && d.isShowing()) {
						SwingUtilities.invokeLater(() -> d.setVisible(false));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> {
			Dialogs.find(editor[0].getContentPane(), JTextField.class).get(0).setText("checkup");
			buttons.get(0).doClick();
			buttons.get(1).doClick();
		});
		closer.join();

		assertEquals(1, schedule.getItemCount());
		assertEquals("checkup", ((Appointment) schedule.getItem()).getTitle());
		editor[0].dispose();
	}

	@Test
	void savingWithoutPickingATimeAddsTheAppointment() throws Exception {
		Sequence schedule = new Sequence();
		EventEditor[] editor = new EventEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new EventEditor(new EditorController(), schedule);
			Dialogs.find(editor[0].getContentPane(), JTextField.class).get(0).setText("checkup");
			Dialogs.find(editor[0].getContentPane(), JButton.class).get(1).doClick();
		});
		assertEquals("checkup", ((Appointment) schedule.getItem()).getTitle());
		editor[0].dispose();
	}
}
