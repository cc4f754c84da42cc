package unnamed;

/** The resolution a rendering is saved at. */
public enum ResolutionLevel {
	/** The original size. */
	ORIG
}
