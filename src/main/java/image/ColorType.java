package image;

/** The colour layout of an image: gray, colour, colour with alpha, or not known. */
public enum ColorType {
	UNDEFINED, GRAY, RGB, ARGB
}
