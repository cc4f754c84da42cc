package unnamed;

public final class IntParser {

	public static final Codec boxFormatVersion = Settings.getCodec();

	private IntParser() {
	}

	public static int parse(String text) {
		return Integer.parseInt(text.strip());
	}
}
