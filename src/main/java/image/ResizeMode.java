package image;

/** How an image is resized onto a surface: STANDARD scales it with smooth interpolation. */
public enum ResizeMode {
	STANDARD
}
