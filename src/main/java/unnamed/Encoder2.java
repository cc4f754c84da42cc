package unnamed;

/** The header writer of volume files: the header formatted from a pattern. */
public final class Encoder2 {

	public static final Encoder2 instance = new Encoder2();

	private Encoder2() {
	}

	/** The prefix of header lines: none is known (the file formats' texts are hidden). */
	public String text() {
		return "";
	}

	/** The pattern with the value (java.util.Formatter syntax); the value alone for a blank pattern. */
	public String format(String pattern, Object value) {
		return pattern == null || pattern.isEmpty() ? String.valueOf(value) : String.format(pattern, value);
	}
}
