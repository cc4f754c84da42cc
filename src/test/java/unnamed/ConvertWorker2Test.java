package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image table window's conversion: each listed document is converted and its row shows it done. */
class ConvertWorker2Test {

	@Test
	void convertsEachRowAndMarksItDone(@TempDir Path dir) throws Exception {
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, 0xFFFF0000);
		ImageIo.write(img, dir.resolve("a.png"), ImageFormat.PNG);
		ResultTableModel model = new ResultTableModel(new ConfigContext(dir));
		ConvertWorker2 worker = new ConvertWorker2(null, model);
		worker.execute();
		assertTrue(worker.get());
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("a", model.getValueAt(0, 0));
		assertEquals(1f, model.getValueAt(0, 1));
		assertEquals(0xFFFF0000, ImageIo.read(dir.resolve("a").resolve("ROTATE_256x512.png")).getRGB(255, 0));
	}

	@Test
	void aRowWhoseImageCannotBeSavedShowsFailed(@TempDir Path dir) throws Exception {
		ImageIo.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB), dir.resolve("a.png"), ImageFormat.PNG);
		// a non-empty folder where the scaled image goes
		java.nio.file.Files.createDirectories(dir.resolve("a").resolve("ROTATE_256x512.png").resolve("x"));
		ResultTableModel model = new ResultTableModel(new ConfigContext(dir));
		ConvertWorker2 worker = new ConvertWorker2(null, model);
		worker.execute();
		assertFalse(worker.get());
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(-1f, model.getValueAt(0, 1));
	}
}
