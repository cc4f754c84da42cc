package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import image.CachedBitmap;
import image.DigestMode;

/**
 * The comparison job as runComparison joins it (the frame itself stops at its hidden BorderLayout
 * constraint): a source document and its target target/name/name are rendered in the chosen modes
 * and listed with the paths of their images relative to their folders.
 */
class DuplicateFinderFrame2Test {

	@Test
	void rendersSourceAndTargetIntoARow(@TempDir Path dir) throws Exception {
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0x808080);
		img.setRGB(1, 0, 0x7f7f7f);
		Path src = dir.resolve("a.png");
		ImageIo.write(img, src.toFile(), ImageFormat.PNG);
		Path tp = Files.createDirectories(dir.resolve("t/a")).resolve("a");
		Files.copy(src, tp);

		CachedBitmap s = new Document2(src, null, true).getRenderer().render(EditMode.BINARY, DigestMode.NONE);
		Document2 targetDoc = new Document2(tp, null, true);
		CachedBitmap t = targetDoc.getRenderer().render(EditMode.OUTLINE, DigestMode.NONE);
		assertEquals(0xffffff, s.toBufferedImage().getRGB(0, 0) & 0xffffff);
		assertEquals(0, s.toBufferedImage().getRGB(1, 0) & 0xffffff);
		assertEquals(0x010101, t.toBufferedImage().getRGB(0, 0) & 0xffffff);
		assertNull(new Document2(dir.resolve("t"), null, true).getRenderer());

		TypedTableModel model = new TypedTableModel(null, new Object[0][], new String[5]);
		model.addRow(new Object[] { true, src, src.getParent().relativize(s.getPath()).toString(), tp,
				tp.getParent().relativize(t.getPath()).toString() });
		assertEquals("a", model.getValueAt(0, 4));
		assertEquals(Boolean.class, model.getColumnClass(0));
	}
}
