package app.stitch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.features2d.ORB;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/** ImageFeatures over OpenCV: detection on a scaled image, angles kept, the image and key points written and read back. */
class ImageFeaturesTest {

	@Test
	void detectsWritesAndReloads(@TempDir Path dir) {
		ImageUtils.getVersion();
		Mat img = new Mat(200, 200, CvType.CV_8UC1, new Scalar(0));
		for (int i = 0; i < 6; i++)
			Imgproc.rectangle(img, new Point(15 + i * 30, 20 + (i % 3) * 50), new Point(35 + i * 30, 50 + (i % 3) * 50), new Scalar(255), -1);
		double[] angles = { 0.1, 0.2 };
		ImageFeatures f = new ImageFeatures(img, ORB.create(), 7, 3.5, angles);
		assertArrayEquals(angles, f.weights);
		assertTrue(f.keypoints.toArray().length > 0);

		f.detect(img, ORB.create(), 2);
		assertEquals(100 * 100, f.pixelCount());
		f.imageIndex = 7;
		f.writeImage(dir + "/", "img%d.png");
		ImageUtils.writeKeyPoints(dir.resolve("k.txt").toString(), f.keypoints);
		Imgcodecs.imwrite(dir.resolve("d.png").toString(), f.descriptors);

		ImageFeatures back = new ImageFeatures(7, dir.resolve("k.txt"), dir.resolve("d.png"), dir.resolve("img7.png"));
		assertEquals(f.pixelCount(), back.pixelCount());
		assertEquals(f.keypoints.toArray().length, back.keypoints.toArray().length);
		assertEquals(f.descriptors.rows(), back.descriptors.rows());
	}
}
