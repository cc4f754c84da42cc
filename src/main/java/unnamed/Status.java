package unnamed;

/** The state of a step of a run. */
public enum Status {
	ONGOING, DONE_SUCCESS, DONE_FAIL, PENDING, ABORT
}
