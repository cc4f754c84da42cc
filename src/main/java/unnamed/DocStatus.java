package unnamed;

/** The validation status written into a document's status line. */
public enum DocStatus {
	Pending, Validated
}
