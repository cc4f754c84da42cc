package image;

public enum Mode {
	STANDARD
}
