package unnamed;

/** How a camera shades the objects of its view. */
public enum ShadingMode {
	ESON
}
