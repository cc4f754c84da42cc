package unnamed;

public final class Encoder {

	public static final Encoder instance = new Encoder();

	private Encoder() {
	}

	public String text() {
		return "";
	}
}
