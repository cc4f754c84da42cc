package unnamed;

/** The state of a group of pages that a command loads: loading, loaded, failed, or removed. */
public enum GroupStatus {
	LOADING, OK, ERROR, DELETED
}
