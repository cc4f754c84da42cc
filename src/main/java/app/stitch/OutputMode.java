package app.stitch;

public enum OutputMode {
	FOLDER, SINGLE_IMAGE, STITCHED_UHD_FOLDER
}
