package scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import image.ImageSize;
import unnamed.FileType;
import unnamed.ImageIo;
import unnamed.ImageResult;
import unnamed.LoggingView;
import unnamed.ResultCode;
import unnamed.Session3;

class ScanControllerTest {

	@Test
	void submitWritesTheScanImageIntoTheOutputFolder(@TempDir Path root) throws Exception {
		ScanController controller = ScanController.create(new Session3(), null, FileType.PANO, ImageSize._2K,
				root.toString(), false);
		controller.setName("hall");
		controller.setDescription("first floor").setOutputFolder(root.resolve("out").toString());
		ImageResult result = new ImageResult(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), null, null,
				ResultCode.SUCCESS);

		controller.submit(result, null, null, true, new LoggingView()).get();

		Path written = root.resolve("out").resolve("hall" + unnamed.OpenClRenderer.imageFormat.getExtension());
		assertEquals(ResultCode.SUCCESS, controller.getStatus());
		assertTrue(Files.exists(written));
		assertEquals(8, ImageIo.read(written).getWidth());
		assertEquals(0, controller.getPendingCount());
	}
}
