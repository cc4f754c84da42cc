package unnamed;

/** A fault that ImageFolderValidator finds in a scan folder; each has its own slot in the result. */
public enum ImageError {
	LocFileNotFound, LocFileEmpty, IMGFolderNotFound, MissingImages, EmptyImages, NoColoredImages;

	/** The slot of this fault in the array that validate() returns. */
	public int getIndex() {
		return ordinal();
	}
}
