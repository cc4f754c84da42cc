package app.stitch;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ImageUtils {

	static {
		nu.pattern.OpenCV.loadLocally();
	}

	public static Mat scale(Mat image, int factor) {
		if (factor <= 1)
			return image;
		Mat scaled = new Mat();
		Imgproc.resize(image, scaled, new Size(image.cols() / factor, image.rows() / factor), 0, 0, Imgproc.INTER_AREA);
		return scaled;
	}

	public static String getVersion() {
		return Core.VERSION;
	}

	public static MatOfKeyPoint readKeyPoints(String file) {
		List<KeyPoint> points = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Path.of(file))) {
				String[] v = line.trim().split("\\s+");
				if (v.length == 7)
					points.add(new KeyPoint(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]),
							Float.parseFloat(v[3]), Float.parseFloat(v[4]), Integer.parseInt(v[5]), Integer.parseInt(v[6])));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new MatOfKeyPoint(points.toArray(new KeyPoint[0]));
	}

	public static void writeKeyPoints(String file, MatOfKeyPoint keypoints) {
		List<String> lines = new ArrayList<>();
		for (KeyPoint p : keypoints.toArray())
			lines.add(p.pt.x + " " + p.pt.y + " " + p.size + " " + p.angle + " " + p.response + " " + p.octave + " " + p.class_id);
		try {
			Files.write(Path.of(file), lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
