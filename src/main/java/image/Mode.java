package image;

/** How a point's colour is held: STANDARD is the packed ARGB colour of the point itself. */
public enum Mode {
	STANDARD
}
