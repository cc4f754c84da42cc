package unnamed;

/**
 * The result of a document operation: the file written, cancelled or removed, or the validation
 * state it went in or out with.
 */
public enum Result {
	FILEOK, FAILED, CANCELED, REMOVED, INPENDING, INREFUSED, INVALIDATED, OUTPENDING, OUTREFUSED, OUTVALIDATED
}
