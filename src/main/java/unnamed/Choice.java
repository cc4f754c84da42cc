package unnamed;

/**
 * How a step ended: done, skipped (nothing to do, or done before) or failed.
 */
public enum Choice {
	SUCCESS, SKIP, FAIL
}
