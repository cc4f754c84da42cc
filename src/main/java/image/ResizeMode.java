package image;

/** How a shape's style resizes its value field: STANDARD keeps the field's normal size. */
public enum ResizeMode {
	STANDARD
}
