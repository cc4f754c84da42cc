package unnamed;

/**
 * The kind of a marker: a default one, one that marks a structure, or one that a user placed.
 */
public enum MarkerKind {
	DEFAULT, STRUCTURE, USER_DEFINED
}
