package unnamed;

public class ConfigService {

	private static final ConfigService instance = new ConfigService();

	private final Config config = new Config() {
	};

	public static ConfigService getInstance() {
		return instance;
	}

	public Config getConfig() {
		return config;
	}
}
