package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ImageIo: packed ARGB channels, and writing an image in a format whose size reads back. */
class ImageIoTest {

	@TempDir
	Path dir;

	@Test
	void packedChannels() {
		int c = ImageIo.colorOfBytes((byte) 0x80, (byte) 0xFF, (byte) 0x10, (byte) 0x01);
		assertEquals(0x80FF1001, c);
		assertEquals(0xFF, ImageIo.channelValue(c, Channel.RED));
		assertEquals(0x33FF1001, ImageIo.setChannel(c, Channel.ALPHA, 0x33));
	}

	@Test
	void writesJpgOfAlphaImageAndReadsSize() {
		Path out = dir.resolve(ImageFormat.JPG.toFileName("x", true));
		assertEquals(ImageFormat.JPG, ImageFormat.forFile(out.toFile()));
		BufferedImage img = new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB);
		assertEquals(true, ImageIo.write(img, out, ImageFormat.JPG));
		assertEquals(new Dimension(7, 5), ImageIo.readSize(out.toFile()));
	}
}
