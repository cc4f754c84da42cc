package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ImageConverter: each document of a folder is rendered per mode and saved scaled into its output folder. */
class ImageConverterTest {

	@Test
	void writesScaledRenderings(@TempDir Path dir) {
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, 0xFFFF0000);
		ImageIo.write(img, dir.resolve("a.png"), ImageFormat.PNG);
		ImageConverter cv = new ImageConverter();
		cv.loadSource(dir.toString());
		cv.processAll("");
		// each of the eight renderings keeps its own file; the quarter turn: 100x200 fitted into 512
		assertEquals(8, dir.resolve("a").toFile().list().length);
		BufferedImage rotated = ImageIo.read(dir.resolve("a").resolve("ROTATE_256x512.png"));
		assertEquals(0xFFFF0000, rotated.getRGB(255, 0));
	}

	@Test
	void aFailedRunExitsWithStatusOne(@TempDir Path dir) throws Exception {
		Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), ImageConverter.class.getName(), dir.resolve("missing").toString())
				.redirectErrorStream(true).start();
		run.getOutputStream().close();
		run.getInputStream().transferTo(OutputStream.nullOutputStream());
		assertEquals(1, run.waitFor());
	}
}
