package unnamed;

public class ImportContext {

	final LogOutput log = new LogOutput();

	public Validator check(ColumnSource source) {
		return new Validator(this, source);
	}
}
