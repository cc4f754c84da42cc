package app.stitch;

/** What the stitching tool writes: a folder of images, one image, or a folder of stitched UHD images. */
public enum OutputMode {
	FOLDER, SINGLE_IMAGE, STITCHED_UHD_FOLDER
}
