package unnamed;

/** The kinds of scan data a 3-D view can show. */
public enum ScanType {
	SCAN, UHD, SCANUHD
}
