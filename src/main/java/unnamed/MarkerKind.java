package unnamed;

public enum MarkerKind {
	STRUCTURE, USER_DEFINED, DEFAULT
}
