package unnamed;

/** The resolution that a render or a channel works at: ORIG is the image's own. */
public enum ResolutionLevel {
	ORIG
}
