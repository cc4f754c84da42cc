package image;

public enum ColorType {
	UNDEFINED, GRAY, RGB, ARGB
}
