package unnamed;

public final class Patches {

	public static final String FOLDER = "patches";

	private Patches() {
	}
}
