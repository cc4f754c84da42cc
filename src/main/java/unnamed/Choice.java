package unnamed;

/**
 * The outcome of one step of file or licence work: done, failed, or skipped (nothing to do).
 */
public enum Choice {
	SUCCESS, FAIL, SKIP
}
