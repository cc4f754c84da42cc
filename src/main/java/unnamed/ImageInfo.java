package unnamed;

public class ImageInfo {

	public double physicalWidth;
	private final String fileName;

	public ImageInfo(String fileName, double physicalWidth) {
		this.fileName = fileName;
		this.physicalWidth = physicalWidth;
	}

	public String getFileName() {
		return fileName;
	}
}
