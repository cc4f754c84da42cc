package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SettingsDialog: folders validated before Apply, saved on closing; tool bar size from the interface tab. */
class SettingsDialogTest {

	private static SettingsDialog open(Path dir, AppModel[] model, ComponentFrame[] frame) {
		new AppContext2();
		new Session3();
		model[0] = new AppModel("settings-test", ProductType.MYSURVEYAPPLICATION, dir, dir, "", false);
		frame[0] = new ComponentFrame(Session2.current(), model[0]);
		return new SettingsDialog(frame[0], frame[0]);
	}

	private static void type(JTextField field, String text) {
		field.setText(text);
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		}
	}

	@Test
	void aTypedCacheFolderIsValidatedAndSavedWhenTheDialogIsClosed(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("file"), "x");
		AppModel[] model = new AppModel[1];
		SettingsDialog[] dialog = new SettingsDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = open(dir, model, new ComponentFrame[1]);
			JTextField cache = Dialogs.find(dialog[0].getContentPane(), JTextField.class).stream()
					.filter(f -> Arrays.stream(f.getKeyListeners()).anyMatch(CachePathKeyListener.class::isInstance))
					.findFirst().orElseThrow();
			JButton apply = dialog[0].getRootPane().getDefaultButton();
			assertFalse(apply.isEnabled());
			type(cache, dir.resolve("file").resolve("cache").toString());
			assertFalse(apply.isEnabled());
			type(cache, dir.resolve("cache").toString());
			assertTrue(apply.isEnabled());
		});
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING)));
		answer.join();
		assertEquals(dir.resolve("cache"), model[0].getCacheDirectory());
		assertTrue(Files.readString(dir.resolve("settings-test.properties")).contains("cache"));
		assertFalse(dialog[0].isDisplayable());
	}

	@Test
	void withAProjectOpenTheAuthFolderIsValidatedAndTheShownStatusNamesIt(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("file"), "x");
		SwingUtilities.invokeAndWait(() -> {
			SettingsDialog dialog = open(dir, new AppModel[1], new ComponentFrame[1]);
			AppContext3.getInstance().register(new AppInfo(dir, "Survey", "key", null, "code"));
			AppInfo info = AppContext3.getInstance().lookup(AppInfo.class);
			JTextField auth = Dialogs.find(dialog.getContentPane(), JTextField.class).stream()
					.filter(f -> Arrays.stream(f.getKeyListeners()).anyMatch(PathFieldKeyListener.class::isInstance))
					.findFirst().orElseThrow();
			JButton apply = dialog.getRootPane().getDefaultButton();
			type(auth, dir.resolve("file").resolve("auth").toString());
			assertFalse(apply.isEnabled());
			type(auth, dir.resolve("auth").toString());
			assertTrue(apply.isEnabled());
			// the status label that the dialog shows names the project (title, hidden separator, detail)
			assertTrue(Dialogs.find(dialog.getContentPane(), JLabel.class).stream()
					.anyMatch(l -> l.isVisible() && l.getText().startsWith(info.getTitle())
							&& l.getText().endsWith(info.getDetail())));
			dialog.dispose();
		});
	}

	@Test
	void theCompactButtonSetsAndKeepsTheSmallToolBar(@TempDir Path dir) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ComponentFrame[] frame = new ComponentFrame[1];
			SettingsDialog dialog = open(dir, new AppModel[1], frame);
			Dialogs.find(dialog.getContentPane(), JRadioButton.class).get(0).doClick();
			assertEquals(16, frame[0].getToolbarMode());
			assertEquals(16, Preferences.getStore().get("toolbar.mode"));
			dialog.dispose();
		});
	}
}
