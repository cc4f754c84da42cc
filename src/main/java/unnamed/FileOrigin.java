package unnamed;

/** Where a file type's definition comes from. */
public enum FileOrigin {
	USER_DEFINED
}
