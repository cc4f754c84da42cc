package unnamed;

public class Versions {
	private final String version;

	private Versions(String version) {
		this.version = version;
	}

	public static Versions current() {
		return new Versions(AppInfo.current().getVersion());
	}

	@Override
	public String toString() {
		return version;
	}
}
