package unnamed;

public class ApplicationModel {

	private static final ApplicationModel current = new ApplicationModel();

	private final Config config = new Config() {
	};

	public static ApplicationModel get() {
		return current;
	}

	public Config getConfig() {
		return config;
	}
}
