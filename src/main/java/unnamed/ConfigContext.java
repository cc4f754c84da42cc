package unnamed;

public class ConfigContext {

	private static boolean enabled;

	private final java.nio.file.Path input;

	public ConfigContext(java.nio.file.Path input) {
		this.input = input;
	}

	public java.nio.file.Path getInput() {
		return input;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean snapshot() {
		return enabled;
	}

	public static void restore(boolean value) {
		enabled = value;
	}
}
