package unnamed;

/** One import of a column file: the log it writes to, and the check of the file's column headers. */
public class ImportContext {

	final LogOutput log = new LogOutput();

	/** Checks the column headers of the source; the check's lines go to the log. */
	public Validator check(ColumnSource source) {
		return new Validator(this, source);
	}
}
