package unnamed;

/** The kind of a scan or image file in a file table. */
public enum FileType {
	UNDEFINED, PTX, PANO, E57RGBBW, E, POI, UHD, VIRTUAL
}
