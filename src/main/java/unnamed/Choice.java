package unnamed;

/** The outcome of a step done on request: done, failed, or skipped. */
public enum Choice {
	SUCCESS, FAIL, SKIP
}
