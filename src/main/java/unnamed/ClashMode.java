package unnamed;

/**
 * Whether a tree element's property bag takes part in clash checks: {@code CLASH} or {@code NONE}.
 */
public enum ClashMode {
	CLASH, NONE
}
