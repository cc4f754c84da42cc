package unnamed;

/** The sync status of an imported group against its watched file. */
public enum SyncStatus {
	NONE, OK, NEEDUPDATE, ERROR
}
