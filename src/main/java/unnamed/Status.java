package unnamed;

public enum Status {
	ONGOING, DONE_SUCCESS, DONE_FAIL, PENDING, ABORT
}
