package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import render.RenderSettings;
import render.RenderTarget;

class PatchSettingsDialogTest {

	/** OK refuses an alpha out of 0..100, then applies valid settings once confirmed. */
	@Test
	void okValidatesAndApplies() throws Exception {
		new ComponentFrame(new AppContext2(), null);
		Thread driver = new Thread(() -> {
			try {
				PatchSettingsDialog dialog = waitFor(PatchSettingsDialog.class);
				List<JTextField> fields = Dialogs.find(dialog.getContentPane(), JTextField.class);
				JButton ok = Dialogs.find(dialog.getContentPane(), JButton.class).get(3);
				SwingUtilities.invokeAndWait(() -> {
					fields.get(0).setText("150");
					fields.get(1).setText("0.5"); // the fields' formats are hidden: they start blank
					ok.doClick();
				});
				assertTrue(dialog.isVisible());
				SwingUtilities.invokeAndWait(() -> fields.get(0).setText("40"));
				Dialogs.answer(p -> { }, JOptionPane.YES_OPTION);
				SwingUtilities.invokeLater(ok::doClick);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		driver.start();
		assertTrue(PatchSettingsDialog.showEditor(null, RenderTarget.VIRTUAL, false));
		assertEquals(40f, RenderSettings.getInstance().getSettings(RenderTarget.VIRTUAL).getAlpha());
	}

	static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new IllegalStateException(type.getName());
	}
}
