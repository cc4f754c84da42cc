package unnamed;

/** The kind of a marker: a handle of a structure, one the user placed, or the default one. */
public enum MarkerKind {
	STRUCTURE, USER_DEFINED, DEFAULT
}
