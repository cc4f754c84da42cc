package unnamed;

public enum ScanType {
	SCAN, UHD, SCANUHD
}
