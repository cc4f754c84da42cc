package unnamed;

/** The patches of a project: the folder they are kept in. */
public final class Patches {

	/** The folder of the patches, under a project root. */
	public static final String FOLDER = "patches";

	private Patches() {
	}
}
