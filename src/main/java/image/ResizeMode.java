package image;

public enum ResizeMode {
	STANDARD
}
