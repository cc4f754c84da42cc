package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

public class ImageResult {
	private final BufferedImage image;
	private final BufferedImage finalImage;
	private final Path file;
	private final ResultCode code;

	public ImageResult(BufferedImage image, BufferedImage finalImage, Path file, ResultCode code) {
		this.image = image;
		this.finalImage = finalImage;
		this.file = file;
		this.code = code;
	}

	public static ImageResult of(ResultCode code) {
		return new ImageResult(null, null, null, code);
	}

	public ImageResult withCode(ResultCode code) {
		return new ImageResult(image, finalImage, file, code);
	}

	public BufferedImage getImage() {
		return image;
	}

	public BufferedImage getFinalImage() {
		return finalImage;
	}

	public boolean hasImage() {
		return image != null;
	}

	public Dimension getSize() {
		return image == null ? new Dimension() : new Dimension(image.getWidth(), image.getHeight());
	}

	public ResultCode getCode() {
		return code;
	}

	public boolean isSuccess() {
		return code == ResultCode.SUCCESS;
	}
}
