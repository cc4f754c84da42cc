package image;

public enum DigestMode {
	NONE
}
