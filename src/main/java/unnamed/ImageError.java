package unnamed;

public enum ImageError {
	LocFileNotFound, LocFileEmpty, IMGFolderNotFound, MissingImages, EmptyImages, NoColoredImages;

	public int getIndex() {
		return ordinal();
	}
}
