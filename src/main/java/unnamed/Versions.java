package unnamed;

/**
 * The version of the running program, as a part that the status bar shows.
 */
public class Versions {
	private final String version;

	private Versions(String version) {
		this.version = version;
	}

	/** @return the version of the running program */
	public static Versions current() {
		return new Versions(AppInfo.current().getVersion());
	}

	@Override
	public String toString() {
		return version;
	}
}
