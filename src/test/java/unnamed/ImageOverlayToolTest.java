package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageOverlayToolTest {

	/** Scale 0.75 brightens grey 100 halfway to white; a 2x1 overlay is widened to 4 pixels and drawn on the bottom rows. */
	@Test
	void shadesAndOverlaysAtBottom(@TempDir Path dir) {
		Path pic = dir.resolve("pic.png");
		BufferedImage grey = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				grey.setRGB(x, y, 0x646464);
		ImageIo.write(grey, pic.toFile(), ImageFormat.PNG);
		BufferedImage overlay = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		overlay.setRGB(0, 0, 0xff0000ff);
		overlay.setRGB(1, 0, 0xff0000ff);
		BufferedImage out = ImageOverlayTool.composeImage(pic, dir.resolve("out.png"), 0.75, overlay, false);
		assertEquals(0xb2b2b2, out.getRGB(0, 0) & 0xffffff);
		assertEquals(0x0000ff, out.getRGB(3, 3) & 0xffffff);
		assertEquals(0x0000ff, out.getRGB(0, 2) & 0xffffff);
		assertEquals(0xb2b2b2, out.getRGB(0, 1) & 0xffffff);
	}
}
