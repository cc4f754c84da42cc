package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MainWindow: a typed folder is read in the chosen mode, a key in the field enables Start for the loaded folder; Start runs BatchRunner over each document: a produced image is put in place and its depth saved. */
class MainWindowTest {

	@TempDir
	Path dir;

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	@Test
	void readsTheInputAndProcessesEachDocument() throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", dir.resolve("a.png").toFile());
		ImageIO.write(image, "png", dir.resolve("b.png").toFile());
		Files.writeString(dir.resolve("notes.txt"), "not an image");
		Path produced = Files.createDirectories(dir.resolve("a")).resolve("a_primary.png");
		ImageIO.write(image, "png", produced.toFile());

		MainWindow[] window = new MainWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow());
		await(() -> !window[0].running);
		Field f = MainWindow.class.getDeclaredField("inputPathField");
		f.setAccessible(true);
		JTextField input = (JTextField) f.get(window[0]);
		// a typed folder is read when the read mode is chosen: image files only
		SwingUtilities.invokeAndWait(() -> {
			input.setText(dir.toString());
			window[0].formatCombo.setSelectedIndex(0);
		});
		await(() -> !window[0].running);
		Thread.sleep(200);
		assertEquals("2", window[0].statusLabel.getText());

		SwingUtilities.invokeAndWait(() -> {
			window[0].startButton.setEnabled(false);
			input.getKeyListeners()[0].keyReleased(new KeyEvent(input, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		});
		assertTrue(window[0].startButton.isEnabled());
		SwingUtilities.invokeAndWait(() -> window[0].startButton.doClick());
		await(() -> window[0].progressBar.getValue() == 1000);
		window[0].dispose();
		assertTrue(Files.exists(dir.resolve("a").resolve("primary.png")));
		assertEquals(4, ImageIO.read(dir.resolve("a").resolve("a_depth_orig.png").toFile()).getWidth());
	}

	@Test
	void anImageWhosePixelsCannotBeReadIsStillProcessed() throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", dir.resolve("full.png").toFile());
		Files.write(dir.resolve("a.png"), java.util.Arrays.copyOf(Files.readAllBytes(dir.resolve("full.png")), 40));
		ImageIO.write(image, "png", Files.createDirectories(dir.resolve("a")).resolve("a_primary.png").toFile());
		assertTrue(MainWindow.processItem(new Document2(dir.resolve("a.png"), null, true), null));
		assertTrue(Files.exists(dir.resolve("a").resolve("primary.png")));
	}
}
