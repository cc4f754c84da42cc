package unnamed;

/** File format versions of scene entities. */
public final class IntParser {

	/** The version from which boxes are written with their matrix and lengths: the current format. */
	public static final Codec boxFormatVersion = Settings.getCodec();

	private IntParser() {
	}

	/** The whole number of the text (blanks around it ignored). */
	public static int parse(String text) {
		return Integer.parseInt(text.strip());
	}
}
