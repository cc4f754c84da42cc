package unnamed;

public final class AppHolder {

	private static final AppHolder INSTANCE = new AppHolder();

	private final Settings settings = new Settings();

	private AppHolder() {
	}

	public static AppHolder getInstance() {
		return INSTANCE;
	}

	public Settings getSettings() {
		return settings;
	}
}
