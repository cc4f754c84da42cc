package unnamed;

/** The options that the program starts with, set from a project's licence settings. */
public final class StartupOptions {

	private static boolean enabled;

	private StartupOptions() {
	}

	/** Takes whether the startup options are in force. */
	public static void apply(boolean enabled) {
		StartupOptions.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
