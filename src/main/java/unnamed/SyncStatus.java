package unnamed;

public enum SyncStatus {
	NONE, OK, NEEDUPDATE, ERROR
}
