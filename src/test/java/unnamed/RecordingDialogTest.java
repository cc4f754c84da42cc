package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RecordingDialog records the screen into the output folder (a file named by the device) until stop, then is ready again. */
class RecordingDialogTest {

	@Test
	void recordsFramesUntilStopped(@TempDir Path dir) throws Exception {
		Path out = Files.createDirectory(dir.resolve("out"));
		RecordingDialog[] dialog = new RecordingDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new RecordingDialog(null);
			Dialogs.find(dialog[0].getContentPane(), FileSelectorPanel.class).get(0).setPath(out.toString());
			Dialogs.find(dialog[0].getContentPane(), JToggleButton.class).get(0).doClick();
		});
		Thread.sleep(2000);
		List<JButton> buttons = Dialogs.find(dialog[0].getContentPane(), JButton.class);
		AbstractButton stop = buttons.stream().filter(b -> b.getPreferredSize().width == 100).findFirst().get();
		assertTrue(stop.isEnabled());
		SwingUtilities.invokeAndWait(stop::doClick);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> assertFalse(stop.isEnabled()));
		Path file;
		try (var files = Files.list(out)) {
			file = files.findFirst().get();
		}
		try (ZipFile zip = new ZipFile(file.toFile())) {
			assertTrue(zip.size() >= 2);
			assertTrue(ImageIO.read(zip.getInputStream(zip.entries().nextElement())).getWidth() > 0);
		}
		dialog[0].dispose();
	}

	@Test
	void recordsAfterAFailedStart(@TempDir Path dir) throws Exception {
		Path folder = dir.resolve("later");
		RecordingDialog[] dialog = new RecordingDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new RecordingDialog(null);
			Dialogs.find(dialog[0].getContentPane(), FileSelectorPanel.class).get(0).setPath(folder.resolve("f." + RecordingDialog.EXTENSION).toString());
			Dialogs.find(dialog[0].getContentPane(), JToggleButton.class).get(0).doClick();
		});
		Files.createDirectory(folder);
		SwingUtilities.invokeAndWait(() -> Dialogs.find(dialog[0].getContentPane(), JToggleButton.class).get(0).doClick());
		AbstractButton stop = Dialogs.find(dialog[0].getContentPane(), JButton.class).stream().filter(b -> b.getPreferredSize().width == 100).findFirst().get();
		assertTrue(stop.isEnabled());
		SwingUtilities.invokeAndWait(stop::doClick);
		dialog[0].dispose();
	}
}
