package scan;

import geometry2.Matrix;
import image.ImageSize;

import java.awt.image.BufferedImage;

import unnamed.FileType;

/**
 * The scan controller: the folders under a published root that it writes to, and the settings of
 * the scan that the scan dialog takes (kind, name, size of the rendered panorama, transform).
 */
public class ScanController {

	/** The folder of the raw scans. */
	public static final String RAW_FOLDER = "raw";
	/** The folder of the scans for the DE. */
	public static final String DE_FOLDER = "de";

	private FileType fileType = FileType.UNDEFINED;
	private ImageSize imageSize = ImageSize._8K;
	private boolean automatic;
	private String name = "";
	private String description = "";
	private String outputFolder = "";
	private Matrix transform;
	private int pendingCount;

	/** Whether the image is a panorama the scan can take: twice as wide as high, as every {@link ImageSize}. */
	public static boolean acceptsImage(BufferedImage image) {
		return image != null && image.getWidth() == 2 * image.getHeight();
	}

	/** Whether the scan is a virtual one (rendered from the model, no input image). */
	public boolean isVirtual() {
		return fileType == FileType.VIRTUAL;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/** Whether the scan is taken on its own once its input is set. */
	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	/** The size of the panorama a render gives. */
	public void setImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Sets the item description; gives this controller for the next setting. */
	public ScanController setDescription(String description) {
		this.description = description;
		return this;
	}

	public void setOutputFolder(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	/** The placement of the scan in the scene. */
	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	/**
	 * Whether the name can name the scan's files: not blank, and none of the characters that no file
	 * name may hold. Unless silent, logs why a name is refused.
	 */
	public boolean validateName(boolean silent, String name) {
		boolean valid = name != null && !name.isBlank() && name.chars().noneMatch(c -> "\\/:*?\"<>|".indexOf(c) >= 0);
		if (!valid && !silent)
			unnamed.Log.logger.warn("Invalid scan name: {}", name);
		return valid;
	}

	/** How many submitted scans have not finished yet. */
	public int getPendingCount() {
		return pendingCount;
	}
}
