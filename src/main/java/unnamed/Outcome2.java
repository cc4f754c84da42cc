package unnamed;

public enum Outcome2 {
	OK, INVALID, ABORTED
}
