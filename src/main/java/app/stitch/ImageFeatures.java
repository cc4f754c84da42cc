package app.stitch;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.Logger;
import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.Feature2D;
import org.opencv.imgcodecs.Imgcodecs;

import unnamed.Log;

class ImageFeatures {
	int imageIndex = -1;
	double focalLength = -1;
	Mat image = null;
	double[] weights = null;
	Mat descriptors = new Mat();
	MatOfKeyPoint keypoints = new MatOfKeyPoint();
	double[] angles = null;

	ImageFeatures() {
	}

	ImageFeatures(final Mat image, final Mat descriptors, final MatOfKeyPoint keypoints) {
		this.image = image;
		this.descriptors = descriptors;
		this.keypoints = keypoints;
	}

	ImageFeatures(final int imageIndex, final double focalLength, final Mat image, final Mat descriptors, final MatOfKeyPoint keypoints, final double[] weights, final double[] angles) {
		this.imageIndex = imageIndex;
		this.focalLength = focalLength;
		this.image = image;
		this.weights = weights;
		this.descriptors = descriptors;
		this.keypoints = keypoints;
		this.angles = angles;
	}

	ImageFeatures(final int imageIndex, final Path keypointsFile, final Path descriptorsFile, final Path imageFile) {
		loadCache(imageIndex, keypointsFile, descriptorsFile, imageFile);
	}

	ImageFeatures(final Path workingDirectory, final String targetName, final int imageIndex, final Mat iUse, final int scale, final Feature2D detector) {
		loadOrDetect(workingDirectory, targetName, imageIndex, iUse, scale, detector);
	}

	ImageFeatures(final Mat sourceImage, final Feature2D detector, final int imageIndex, final double fLength, final double[] compoundAngles) {
		this.imageIndex = imageIndex;
		this.focalLength = fLength;
		this.image = sourceImage;
		this.weights = compoundAngles;
		detector.detectAndCompute(image, new Mat(), keypoints, descriptors);
	}

	private void reset() {
		imageIndex = -1;
		focalLength = -1;
		image = null;
		weights = null;
		descriptors = new Mat();
		keypoints = new MatOfKeyPoint();
		angles = null;
	}

	public void detect(final Mat iUse, final Feature2D detector, final int scale) {
		reset();
		image = ImageUtils.scale(iUse, scale);
		detector.detectAndCompute(image, new Mat(), keypoints, descriptors);
	}

	private static final String[] formats;

	private void loadOrDetect(final Path workingDirectory, final String targetName, final int imageIndex, final Mat iUse, final int scale, final Feature2D detector) {
		final String OPENCV = ImageUtils.getVersion();
		reset();

		// full cache file paths:
		// keypoints, descriptors, image
		final Logger logger;
		final String OPENCV_ = OPENCV;
		final Path kFile = workingDirectory.resolve(String.format(formats[0], targetName, imageIndex));
		final Path dFile = workingDirectory.resolve(String.format(formats[3], targetName, imageIndex));
		final Path iFile = workingDirectory.resolve(String.format(formats[1], targetName, imageIndex));

		if (Files.exists(kFile) && Files.exists(dFile) && Files.exists(iFile)) {
			loadCache(imageIndex, kFile, dFile, iFile);
			if (OPENCV_ != null) {
				return;
			}
		}

		detect(iUse, detector, scale);
		this.imageIndex = imageIndex;
		saveCache(kFile, dFile, iFile);
		logger = Log.logger;
		logger.info(new StringBuilder(formats[2]).append(imageIndex)
			.append(formats[4])
			.append(targetName)
			.toString());
	}

	private void loadCache(final int imageIndex, final Path keypointsFile, final Path descriptorsFile, final Path imageFile) {
		reset();

		this.imageIndex = imageIndex;
		image = Imgcodecs.imread(imageFile.toString(), Imgcodecs.IMREAD_UNCHANGED);
		descriptors = Imgcodecs.imread(descriptorsFile.toString(), Imgcodecs.IMREAD_UNCHANGED);
		keypoints = ImageUtils.readKeyPoints(keypointsFile.toString());
	}

	private void saveCache(final Path keypointsFile, final Path descriptorsFile, final Path imageFile) {
		ImageUtils.writeKeyPoints(keypointsFile.toString(), keypoints);
		Imgcodecs.imwrite(descriptorsFile.toString(), descriptors);
		Imgcodecs.imwrite(imageFile.toString(), image);
	}

	void setAngles(final double[] panoramicAngles) {
		angles = panoramicAngles;
	}

	void writeImage(final String pathPrefix, final String filename) {
		Imgcodecs.imwrite(new StringBuilder(String.valueOf(pathPrefix)).append(String.format(filename, imageIndex))
			.toString(), image);
	}

	int pixelCount() {
		return image.size(0) * image.size(1);
	}

	static {
		// decodes the packed format strings
		final String[] decoded = new String[5];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0012';
		int position = -1;
		int key = 94;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		if (!packed.isEmpty()) while (true) {
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 107;
						break;
					case 1:
						mask = 72;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 12;
						break;
					case 4:
						mask = 66;
						break;
					case 5:
						mask = 12;
						break;
					default:
						mask = 3;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0012';
			position = -1;
			key = 54;
			lastBlock = true;
		}
		formats = decoded;
	}
}
