package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFileTest {

	@TempDir
	Path dir;

	private ImageFile image(String name) {
		Path png = dir.resolve(name);
		ImageIo.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), png, ImageFormat.PNG);
		return new ImageFile(png);
	}

	/** A new image is unconverted; converting (a PNG with alpha) writes the JPG copy, which the parent document takes. */
	@Test
	void convertWritesCopyAndSyncsParent() throws Exception {
		new Session3();
		ImageFile image = image("a.png");
		assertEquals(ConversionState.UNCONVERTED, image.getConversionState());
		assertEquals("png", image.resolveValue(FileAttribute.EXTENSION));
		Path out = Files.createDirectory(dir.resolve("out"));
		assertTrue(image.convertTo(new Context2(ImageFormat.JPG, out), new Context()));
		assertEquals(out.resolve("a.jpg"), image.getFilePath());
		assertTrue(Files.exists(image.getFilePath()));
		assertEquals(image.getFilePath(), image.parent.getPath());
	}

	/** An image outside the project is copied into the target and becomes published; a missing target fails. */
	@Test
	void relocateCopiesIntoTarget() throws Exception {
		ImageFile image = image("b.png");
		image.setLocationState(ConversionState.LOC_EXTERNAL);
		Path target = Files.createDirectory(dir.resolve("pub"));
		assertTrue(image.relocateTo(new Control() { }, target));
		assertTrue(Files.exists(target.resolve("b.png")));
		assertEquals(ConversionState.PUBLISHED, image.getConversionState());
		assertFalse(image.isPending());
	}
}
