package unnamed;

/** The image of a document: its file name (in the document's folder) and its physical width. */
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
