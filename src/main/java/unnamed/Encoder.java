package unnamed;

/** The header writer of surface files. */
public final class Encoder {

	public static final Encoder instance = new Encoder();

	private Encoder() {
	}

	/** The prefix of header lines: none is known (the file formats' texts are hidden). */
	public String text() {
		return "";
	}
}
