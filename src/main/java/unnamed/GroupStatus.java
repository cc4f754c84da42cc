package unnamed;

public enum GroupStatus {
	LOADING, OK, ERROR, DELETED
}
