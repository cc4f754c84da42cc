package unnamed;

public enum ClashMode {
	CLASH, NONE
}
