package unnamed;

/** How a console dialogue ended: go on, wrong input, or stopped by the user. */
public enum Outcome2 {
	OK, INVALID, ABORTED
}
