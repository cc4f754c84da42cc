package unnamed;

/** The projection of a camera (perspective when none is set). */
public enum ProjectionMode {
	ORTHOGRAPHIC
}
