package unnamed;

public final class StartupOptions {

	private static boolean enabled;

	private StartupOptions() {
	}

	public static void apply(boolean enabled) {
		StartupOptions.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
