package unnamed;

/** The state of a change request; a request starts UNKNOWN. */
public enum Status2 {
	UNKNOWN
}
